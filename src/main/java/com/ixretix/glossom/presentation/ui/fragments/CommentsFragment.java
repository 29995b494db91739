/*
 * Shows the comments for one video, lets a signed-in user post one, and offers delete or report on
 * a long press. onCreate reads the video id and model from the arguments and the saved user id
 * from default shared preferences. onCreateView binds the views, then asks a VideoPresenterImpl
 * for the comments and a UserPresenterImpl for the user's name and picture, which report back
 * through the interface methods below. commentModels mirrors the adapter's rows by position, so
 * every add or remove touches both. The host activity must implement ToolbarChanges, which is
 * checked in onAttach and called whenever the list turns empty.
 */
package com.ixretix.glossom.presentation.ui.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.regions.Regions;
import com.ixretix.glossom.GlossomApp;
import com.ixretix.glossom.R;
import com.ixretix.glossom.domain.controllers.communicator.ToolbarChanges;
import com.ixretix.glossom.domain.models.CommentsModel;
import com.ixretix.glossom.domain.models.VideosModel;
import com.ixretix.glossom.presentation.presenters.CommentsPresenter;
import com.ixretix.glossom.presentation.presenters.UserPresenter;
import com.ixretix.glossom.presentation.presenters.impl.UserPresenterImpl;
import com.ixretix.glossom.presentation.presenters.impl.VideoPresenterImpl;
import com.ixretix.glossom.presentation.ui.activities.ProfileActivity;
import com.ixretix.glossom.presentation.ui.adapters.CommentsAdapter;
import com.ixretix.glossom.presentation.utils.TrackerUtils;

import java.util.ArrayList;

/**
 * Implements both presenter callback interfaces so that the fragment itself can be handed to each
 * presenter as its listener.
 */
public class CommentsFragment extends Fragment implements CommentsPresenter, UserPresenter {
	Activity context;
	UserPresenterImpl userPresenter;
	/**
	 * userId is null while no id is saved under SAVE_USER_ID; username and profileImage hold
	 * whatever the user callbacks last delivered, and postComment copies them as they are.
	 */
	String userId, videoId, username, profileImage;
	SharedPreferences sharedPreferences;

    VideosModel videosModel;

    @BindView(R.id.comments_listView) ListView commentsListView;
    @BindView(R.id.comment_text) EditText commentText;
    @BindView(R.id.commentLayout) RelativeLayout commentLayout;
    @BindView(R.id.no_comments_text) ImageView noCommentsText;
    @BindView(R.id.no_comments_unicorn) ImageView noCommentsUnicorn;
	@BindView(R.id.comment_button) ImageButton postCommentButton;

	public VideoPresenterImpl videoPresenter;
    ToolbarChanges toolbarChanges;
    CommentsAdapter adapter;
    /**
     * Holds the same models in the same order as the adapter's rows, so a list position from a
     * long press indexes straight into it.
     */
    ArrayList<CommentsModel> commentModels = new ArrayList<>();
    /**
     * The order matters: the dialog's which index 0 deletes and 1 reports.
     */
    String[] menuItems = {"Delete", "Report"};
	Unbinder unbinder;

	/**
	 * Packs the clip id and the serializable video model into the arguments so that onCreate can
	 * read them back, even after the system recreates the fragment.
	 */
	public static CommentsFragment newInstance(String clipUuid, VideosModel videosModel) {
		CommentsFragment fragment = new CommentsFragment();
		Bundle args = new Bundle();
		args.putString("VIDEO_ID", clipUuid);
        args.putSerializable("VIDEO_MODEL", videosModel);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
		// This may be null if no user has signed in yet; the click handler and onResume read the
		// value again later.
		userId = sharedPreferences.getString("SAVE_USER_ID", null);
		videoId = getArguments().getString("VIDEO_ID");
        videosModel = (VideosModel) getArguments().getSerializable("VIDEO_MODEL");
        TrackerUtils.getTracker(((GlossomApp) context.getApplication()), "Comments Screen");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_comments, container, false);
		// Binding must happen before any @BindView field is used, including in
		// setPostCommentOnClickListener below.
		unbinder = ButterKnife.bind(this, rootView);

		videoPresenter = new VideoPresenterImpl(this);
		CognitoCachingCredentialsProvider credentialsProvider = new CognitoCachingCredentialsProvider(
				getActivity().getApplicationContext(),
				"eu-west-1:YOUR_IDENTITY_POOL_ID", Regions.EU_WEST_1);
		// The comments arrive later in onCommentsRetrieved, which is also the only place the
		// adapter is created.
		videoPresenter.getComments(credentialsProvider, videoId);

        userPresenter = new UserPresenterImpl(this);
        // The answer fills username and profileImage through the userName and profileImage
        // callbacks, and postComment reads both.
        userPresenter.getUserInfo(credentialsProvider, userId);

        setPostCommentOnClickListener();

		return rootView;
	}

    public void setPostCommentOnClickListener() {
        postCommentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackerUtils.eventTracker(((GlossomApp) getActivity().getApplication()), "Comment Event");
                // This is read again on each tap because the user may have signed in on the
                // profile screen since onCreate.
                userId = sharedPreferences.getString("SAVE_USER_ID", null);
                // With no saved user, the tap opens the profile screen with a prompt flag instead
                // of posting; onResume picks up the new id when the user returns.
                if (userId == null) {
                    Intent intent = new Intent(getActivity(), ProfileActivity.class);
                    intent.putExtra("prompt", true);
                    startActivity(intent);
                }
                else if(commentText.getText() != null && commentText.getText().length() > 0) {
                    postComment();
                }
                else {
                    Toast.makeText(getContext(), "Error submitting your comment", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

	@Override
	public void onResume() {
		super.onResume();
		// A user who signed in from the prompt gets their name and picture for the next comment.
		String signedIn = sharedPreferences.getString("SAVE_USER_ID", null);
		// A new request is made only when the saved id differs from the one held, so returning
		// without signing in, or as the same user, sends nothing.
		if (signedIn != null && !signedIn.equals(userId)) {
			userId = signedIn;
			userPresenter.getUserInfo(new CognitoCachingCredentialsProvider(getActivity().getApplicationContext(),
					"eu-west-1:YOUR_IDENTITY_POOL_ID", Regions.EU_WEST_1), userId);
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// context is set in onCreate, so a hint that arrives before then does not change the
		// orientation.
		if (isVisibleToUser && context != null) {
			context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

    @Override
    public void onCommentsRetrieved(ArrayList<CommentsModel> data) {
        // Three parallel lists are built, one entry per comment; for example, two comments give
        // two ids, two row strings and two images, all at matching positions.
        ArrayList<String> userIds = new ArrayList<>();
        ArrayList<String> images = new ArrayList<>();
        ArrayList<String> comments = new ArrayList<>();

        // Refilled from this answer only, so a recreated view keeps the rows and models aligned.
        commentModels.clear();
        for(int i = 0; i < data.size(); i++) {
            commentModels.add(data.get(i));
            userIds.add(data.get(i).userId);
            // The name and the text are joined into one row string with a newline between them, so
            // name and text become "name\ntext".
            String commentString = data.get(i).username + "\n" + data.get(i).comment;
            comments.add(commentString);
            images.add(data.get(i).profileImage);
        }

        // An empty answer switches to the empty-state background and images and tells the host to
        // change its toolbar.
        if(images.size() == 0) {
            toolbarChanges.onToolbarChanged();
            commentLayout.setBackgroundResource(R.drawable.background_signup);
            noCommentsText.setVisibility(View.VISIBLE);
            noCommentsUnicorn.setVisibility(View.VISIBLE);
        }

        // The adapter is replaced on every answer; when it is empty the adapter wraps empty lists,
        // and the list view is hidden but keeps its layout space.
        if(images.size() != 0) {
            commentsListView.setVisibility(View.VISIBLE);
            adapter = new CommentsAdapter(context, userIds, comments, images);
        }
        else {
            commentsListView.setVisibility(View.INVISIBLE);
            adapter = new CommentsAdapter(context, new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
        }

        commentsListView.setAdapter(adapter);

        // idx is the row position, and it matches commentModels because both were filled in the
        // same loop.
        commentsListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int idx, long l) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("Options");

                final CognitoCachingCredentialsProvider credentialsProvider = new CognitoCachingCredentialsProvider(
                        getActivity().getApplicationContext(),
                        "eu-west-1:YOUR_IDENTITY_POOL_ID", Regions.EU_WEST_1);

                Log.d("Comment ID: ", commentModels.get(idx).id);
                builder.setItems(menuItems, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which follows menuItems: 0 is Delete, which passes the whole model, and
                        // 1 is Report, which passes only its id.
                        if(which == 0) {
                            videoPresenter.deleteComment(credentialsProvider, commentModels.get(idx));
                        }
                        else if(which == 1) {
                            videoPresenter.reportComment(credentialsProvider, commentModels.get(idx).id);
                        }
                        Log.d("Action: ", menuItems[which]);
                    }
                });
                builder.show();
                // Returning false reports the long click as not consumed.
                return false;
            }
        });
    }

	@Override
	public void onPostComment(CommentsModel commentsModel) {
        // A posted comment leaves the empty state, shows the list, and is appended to both the
        // adapter and commentModels so their positions stay aligned.
        commentLayout.setBackgroundResource(R.drawable.blacklayer);
        commentsListView.setVisibility(View.VISIBLE);
        noCommentsText.setVisibility(View.INVISIBLE);
        noCommentsUnicorn.setVisibility(View.INVISIBLE);
		adapter.add(commentsModel);
		commentModels.add(commentsModel);
	}

    @Override
    public void onCommentDeleted(String commentId) {
        // index starts at -1 and is replaced by each position whose id equals commentId, so the
        // last match wins.
        int index = -1;
        for(int i = 0; i < commentModels.size(); i++) {
            if(commentModels.get(i).id.equals(commentId)) {
                index = i;
            }
        }

        // Removing the same position from both keeps them aligned, and notifyDataSetChanged
        // redraws the rows.
        commentModels.remove(index);
        adapter.remove(index);
        adapter.notifyDataSetChanged();

        // Deleting the last comment restores the same empty state that onCommentsRetrieved shows
        // for an empty answer.
        if(commentModels.size() == 0) {
            toolbarChanges.onToolbarChanged();
            commentLayout.setBackgroundResource(R.drawable.background_signup);
            commentsListView.setVisibility(View.INVISIBLE);
            noCommentsText.setVisibility(View.VISIBLE);
            noCommentsUnicorn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void saveReport() {
        Toast.makeText(getActivity(), getString(R.string.saved_report), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void userName(String userName) {
        username = userName;
    }

	@Override
	public void profileImage(String image) {
		this.profileImage = image;
	}

	/**
	 * Builds a comment from the held user fields, the typed text and the video model's thumbnail
	 * and owner, with an id and timestamp from the VideoPresenterImpl helpers. The list itself
	 * changes only when onPostComment is called back.
	 */
	public void postComment() {
		CognitoCachingCredentialsProvider credentialsProvider = new CognitoCachingCredentialsProvider(
				getActivity().getApplicationContext(),
				"eu-west-1:YOUR_IDENTITY_POOL_ID", Regions.EU_WEST_1);
		CommentsModel commentsModel = new CommentsModel();
		commentsModel.userId = userId;
		commentsModel.username = username;
		commentsModel.videoId = videoId;
		commentsModel.comment = commentText.getText().toString();
        commentsModel.videoThumbnail = videosModel.thumbnail;
        commentsModel.videoOwnerId = videosModel.userId;
		commentsModel.profileImage = profileImage;
		commentsModel.id = VideoPresenterImpl.generateHash(20);
		commentsModel.date = VideoPresenterImpl.getCurrentTimeStamp();
		videoPresenter.saveComment(credentialsProvider, commentsModel);
		// The field is cleared as soon as the save is requested, not when it succeeds.
		commentText.setText("");
	}

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            toolbarChanges = (ToolbarChanges) context;
        } catch (ClassCastException castException) {
            throw new ClassCastException(context.toString() + " must implement ToolbarChanges");
        }
    }

}
