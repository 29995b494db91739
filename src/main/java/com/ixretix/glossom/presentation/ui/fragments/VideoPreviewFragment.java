/*
 * Shows the clips gathered for a new video, lets the user reorder them by drag, and plays them
 * back to back in a loop. It then hands them to the presenter for merging, and opens publishing
 * once a finished path arrives. The clip paths are kept in default SharedPreferences as a JSON
 * array under VIDEOS_LIST: onCreateView reads them into the adapter, and the swap listener writes
 * the adapter's order back after each reorder. setVideoPath is the one place that builds a player.
 * It is called on view creation, on resume and after a swap, and each time it releases the old
 * player and rebuilds from the adapter's current list.
 */
package com.ixretix.glossom.presentation.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixretix.glossom.R;
import com.ixretix.glossom.presentation.helpers.drag_helper.OnStartDragListener;
import com.ixretix.glossom.presentation.helpers.drag_helper.SimpleItemTouchHelperCallback;
import com.ixretix.glossom.presentation.presenters.impl.VideosPreviewPresenterImpl;
import com.ixretix.glossom.presentation.ui.activities.CreateVideoActivity;
import com.ixretix.glossom.presentation.ui.activities.PublishVideoActivity;
import com.ixretix.glossom.presentation.ui.adapters.MergeVideosAdapter;
import com.ixretix.glossom.presentation.ui.wrappers.fragments.IVideoPreviewFragment;
import com.ixretix.glossom.presentation.ui.wrappers.presenters.IMergeVideosPresenter;
import com.ixretix.glossom.presentation.ui.wrappers.presenters.IPresenter;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoPreviewFragment extends GlossomFragment implements IVideoPreviewFragment, OnStartDragListener {


    /**
     * Request code passed with the gallery chooser in openGallery.
     */
    private static final int REQUEST_TAKE_GALLERY_VIDEO = 103;
    private final String TAG = EditVideoFragment.class.getSimpleName();
    @BindView(R.id.fragment_video_edit_empty_layout)
    RelativeLayout videoPreviewEmptyLayout;
    @BindView(R.id.fragment_video_edit_merge_layout)
    RelativeLayout videoPreviewVideosLayout;
    @BindView(R.id.fragment_merge_img_view_publish)
    ImageView videoMergeImgViewPublish;
    @BindView(R.id.fragment_merge_em_video_view)
    SimpleExoPlayerView simpleExoPlayerView;
    @BindView(R.id.fragment_merge_recycler_view)
    RecyclerView videoMergeRecyclerViewVideos;
    @BindView(R.id.fragment_merge_img_view_play)
    ImageView videoMergeImageViewPlayPause;
    @BindView(R.id.capture_image)
    ImageView captureImage;
    /**
     * Holds the working order of clip paths. Playing, saving and merging all read getVideoPathList
     * from it rather than videoList.
     */
    MergeVideosAdapter mergeVideosAdapter;
    /**
     * Created in onCreateView with this fragment as its view, so it is null before the view
     * exists.
     */
    IMergeVideosPresenter presenter;
    Activity activity;
    /**
     * The list restored from preferences, handed to the adapter as its starting data.
     */
    ArrayList<String> videoList;
    SharedPreferences sharedPreferences;
    /**
     * One editor is kept for the fragment's life. Each save calls apply, which writes in the
     * background.
     */
    SharedPreferences.Editor editor;
    Gson gson;

    private int currentPlayingVideo;
    /**
     * Replaced by every setVideoPath call, and null until a clip list has first been played.
     */
    private SimpleExoPlayer exoPlayer;
    private ItemTouchHelper mItemTouchHelper;

    OnSwapVideosListener onSwapVideosListener = new OnSwapVideosListener() {
        @Override
        public void onSwapped() {
            // After a reorder the player is rebuilt from the first clip and plays, and the saved
            // list is overwritten, so the order survives leaving the screen.
            currentPlayingVideo = 0;
            setVideoPath();
            videoMergeImageViewPlayPause.setImageResource(R.drawable.pause);

            // Serialising getVideoPathList saves the order exactly as the adapter now holds it.
            String videoListStr = gson.toJson(mergeVideosAdapter.getVideoPathList());
            editor.putString("VIDEOS_LIST", videoListStr);
            editor.apply();
        }
    };

    /**
     * Attaches an empty arguments bundle, since the fragment takes no parameters.
     */
    public static VideoPreviewFragment newInstance() {
        VideoPreviewFragment fragment = new VideoPreviewFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public IPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();

        // Assumes the host is CreateVideoActivity; any other host fails the cast.
        if (((CreateVideoActivity) activity).toolbar != null) {
            ((CreateVideoActivity) activity).toolbar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requested on each resume, so returning to this screen always forces portrait.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ((CreateVideoActivity) activity).toolbar.setVisibility(View.VISIBLE);
        ((CreateVideoActivity) activity).toolbarTextView.setText("Create Video");

        // The player is rebuilt instead of merely resumed, so playback restarts at the first clip
        // and picks up any change to the list. If no clips existed at creation, exoPlayer is still
        // null and nothing plays.
        if (exoPlayer != null) {
            setVideoPath();
            exoPlayer.setPlayWhenReady(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_video_preview, container, false);
        // unbinder is held by the parent class. Binding must come before any use of the annotated
        // views below.
        unbinder = ButterKnife.bind(this, rootView);

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        editor = sharedPreferences.edit();
        gson = new Gson();

        // Null when nothing has ever been saved.
        String videoListStr = sharedPreferences.getString("VIDEOS_LIST", null);

        // A missing string and an empty string both count as no clips: the empty-state layout
        // shows and the publish button hides. For example, ["/a.mp4","/b.mp4"] takes the first
        // branch and gives a two-item list.
        if (videoListStr != null && !videoListStr.isEmpty()) {
            videoPreviewEmptyLayout.setVisibility(View.GONE);
            videoPreviewVideosLayout.setVisibility(View.VISIBLE);
            videoMergeImgViewPublish.setVisibility(View.VISIBLE);

            // A TypeToken is needed because erasure means a plain class literal cannot carry the
            // String element type.
            videoList = gson.fromJson(videoListStr, new TypeToken<ArrayList<String>>() {
            }.getType());
        } else {
            videoList = new ArrayList<>();
            videoPreviewEmptyLayout.setVisibility(View.VISIBLE);
            videoPreviewVideosLayout.setVisibility(View.GONE);
            videoMergeImgViewPublish.setVisibility(View.GONE);
        }

        // Built after the list is known and before the adapter; savedInstanceState is passed on
        // unchanged.
        presenter = new VideosPreviewPresenterImpl(this, savedInstanceState);

        mergeVideosAdapter = new MergeVideosAdapter(videoList, onSwapVideosListener);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        videoMergeRecyclerViewVideos.setLayoutManager(layoutManager);
        videoMergeRecyclerViewVideos.setAdapter(mergeVideosAdapter);

        // The touch helper drives drag-to-reorder through the adapter.
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(mergeVideosAdapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(videoMergeRecyclerViewVideos);

        simpleExoPlayerView.setUseController(true);
        simpleExoPlayerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);


        // A player is built only when at least one clip exists, so an empty screen creates no
        // player.
        if (mergeVideosAdapter.getVideoPathList() != null && mergeVideosAdapter.getVideoPathList().size() > 0)
            setVideoPath();

        return rootView;
    }

    /**
     * Rebuilds playback from scratch. It releases any existing player, turns each stored path into
     * a file Uri and an extractor source, chains them in list order, loops the chain and prepares
     * a new player on it. For paths [a, b], playback runs a, b, a, b and so on until it is paused
     * or released.
     */
    private void setVideoPath() {
        // Releasing first frees the decoders held by the previous instance before a new one claims
        // them.
        if (exoPlayer != null) {
            exoPlayer.release();
        }

        List<Uri> urisList = new ArrayList<>();
        for (String videoPaths : mergeVideosAdapter.getVideoPathList()) {
            // The entries are local file paths, so Uri.fromFile gives file URIs for the extractor
            // to read.
            urisList.add(Uri.fromFile(new File(videoPaths)));
        }

        Uri[] uris = urisList.toArray(new Uri[0]);

        MediaSource[] mediaSources = new MediaSource[uris.length];
        for (int i = 0; i < uris.length; i++) {
            // buildDataSourceFactory comes from the parent class. Each new Handler binds to the
            // calling thread's looper.
            mediaSources[i] = new ExtractorMediaSource(uris[i],
                    buildDataSourceFactory(), new DefaultExtractorsFactory(), new Handler(), null);
        }

        // Plays the sources one after another, so the adapter order is the playback order.
        ConcatenatingMediaSource concatenatingMediaSource = new ConcatenatingMediaSource(mediaSources);

        // With extension renderers off, only the platform decoders are used.
        int extensionRendererMode = DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF;
        DefaultRenderersFactory renderersFactory =
                new DefaultRenderersFactory(getActivity(), null, extensionRendererMode);

        exoPlayer = ExoPlayerFactory.newSimpleInstance(renderersFactory, new DefaultTrackSelector(null));
        exoPlayer.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT);
        // Without a loop count, LoopingMediaSource repeats the whole chain indefinitely.
        LoopingMediaSource loopingSource = new LoopingMediaSource(concatenatingMediaSource);

        simpleExoPlayerView.setPlayer(exoPlayer);
        // Play-when-ready is set before prepare, so playback begins as soon as enough is buffered.
        // prepare with resetPosition true starts at the first clip.
        exoPlayer.setPlayWhenReady(true);
        exoPlayer.prepare(loopingSource, true, false);
    }

    @OnClick(R.id.fragment_merge_img_view_publish)
    public void onPublishClicked() {

        // The merge uses the adapter's current order, the same order the preview plays.
        String[] stringArray = mergeVideosAdapter.getVideoPathList().toArray(new String[0]);

        presenter.mergeVideos(stringArray);
    }

    @OnClick(R.id.fragment_merge_img_view_play)
    public void onPlayClicked() {
        // Toggles on the player's own play-when-ready flag rather than the icon, then sets the
        // icon to match.
        if (exoPlayer.getPlayWhenReady()) {
            exoPlayer.setPlayWhenReady(false);
            videoMergeImageViewPlayPause.setImageResource(R.drawable.play_video);
        } else {
            exoPlayer.setPlayWhenReady(true);
            videoMergeImageViewPlayPause.setImageResource(R.drawable.pause);
        }
    }

    @OnClick(R.id.add_another_video)
    public void onAddVideo() {
        presenter.selectVideo();
    }

    @OnClick(R.id.capture_image)
    public void onCaptureImage() {
        presenter.captureVideo();
    }

    private void openGallery() {
        Intent intent = new Intent();
        intent.setType("video/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Video"), REQUEST_TAKE_GALLERY_VIDEO);
    }

    @Override
    public void done(String videoPath) {
        // Opens the publish screen with the finished file's path under VIDEO_PATH, then releases
        // the preview player.
        startActivity(new Intent(getActivity(), PublishVideoActivity.class)
                .putExtra("VIDEO_PATH", videoPath));
        exoPlayer.release();
    }

    @Override
    public void openCamera() {
        presenter.selectVideo();
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Hands the holder to the touch helper to begin a drag at once.
        mItemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The player's life is tied to the view, since it renders into simpleExoPlayerView.
        if (exoPlayer != null) {
            exoPlayer.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // This only pauses; the player and its position remain, though onResume builds a fresh
        // player anyway.
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(false);
        }
    }

    /**
     * Given to the adapter at construction; its one callback reports that clips have changed
     * places.
     */
    public interface OnSwapVideosListener {
        void onSwapped();
    }
}
