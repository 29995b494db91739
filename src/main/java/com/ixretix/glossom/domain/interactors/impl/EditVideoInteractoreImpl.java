/*
 * Builds a row of video thumbnails. It reads the video's duration, works out from bitmap widths
 * how many frames fit, and grabs each frame at a time from RandomUtils.randInt. Each frame is
 * scaled to scaleImage's size, and the whole list goes to iEditVideoInteractor. The constructor
 * itself starts the work through UseCase.execute with a ThumbnailsSubscriber, which forwards
 * either the list or the failure.
 */
package com.ixretix.glossom.domain.interactors.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.ixretix.glossom.domain.interactors.IEditVideoInteractor;
import com.ixretix.glossom.domain.interactors.base.DefaultSubscriber;
import com.ixretix.glossom.domain.interactors.base.UseCase;
import com.ixretix.glossom.presentation.utils.PixelUtil;
import com.ixretix.glossom.presentation.utils.RandomUtils;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;

public class EditVideoInteractoreImpl extends UseCase {

    String videoLocation;
    /**
     * Only its width is used, both as a margin term and as the width of one slot in numOfImages.
     */
    Bitmap thumbImageToResizeSize;
    /**
     * Its width and height set every thumbnail's size, and its width is also a margin term in
     * numOfImages.
     */
    Bitmap scaleImage;
    /**
     * Held weakly so this object doesn't keep the context from being collected; get() returns null
     * once it is.
     */
    WeakReference<Context> contextWeakReference;
    IEditVideoInteractor iEditVideoInteractor;

    public EditVideoInteractoreImpl(final String videoLocation,
                                    final Bitmap thumbImageToResizeSize,
                                    final Bitmap scaleImage,
                                    final Context context,
                                    final IEditVideoInteractor iEditVideoInteractor) {
        this.videoLocation = videoLocation;
        this.thumbImageToResizeSize = thumbImageToResizeSize;
        this.scaleImage = scaleImage;
        this.iEditVideoInteractor = iEditVideoInteractor;
        this.contextWeakReference = new WeakReference<>(context);

        // Called last, after every field is assigned, because the observable it runs reads them.
        execute(new ThumbnailsSubscriber());
    }

    @Override
    protected Observable buildUseCaseObservable() {
        return Observable
                .create(new Observable.OnSubscribe<ArrayList<Bitmap>>() {
                    @Override
                    public void call(Subscriber<? super ArrayList<Bitmap>> subscriber) {
                        try {
                            // Duration in milliseconds, from the file's metadata.
                            long videoLengthTime = videoLength();

                            // numOfImages is recomputed on every loop test. A negative count makes
                            // this ArrayList constructor throw IllegalArgumentException, and a
                            // zero thumbnail width throws ArithmeticException; both go to onError.
                            ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>(numOfImages());

                            for(int i = 0; i < numOfImages(); i++)
                                bitmaps.add(getBitmap(RandomUtils.randInt(0,(int) videoLengthTime)));

                            // The whole list goes out in one onNext, followed by onCompleted;
                            // nothing is emitted per frame.
                            subscriber.onNext(bitmaps);
                            subscriber.onCompleted();
                        } catch (final Exception e) {
                            subscriber.onError(e);
                        }
                    }
                });
    }

    /**
     * Opens a new retriever on every call, once for each thumbnail, and releases it.
     */
    private Bitmap getBitmap(int seconds) throws IOException {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        // Opens the file by path string, while videoLength opens it through the context and a Uri.
        media.setDataSource(videoLocation);

        // OPTION_CLOSEST_SYNC returns the nearest key frame, not the exact frame at that time.
        // The time is in microseconds, as a long so that long videos don't overflow.
        Bitmap extractedImage = media.getFrameAtTime(seconds * 1000L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        media.release();

        int width = scaleImage.getWidth();
        int height = scaleImage.getHeight();

        // Scales to scaleImage's exact width and height with filtering off, so the aspect ratio is
        // not kept. For example, a 1920x1080 frame and a 60x60 scaleImage give a 60x60 bitmap.
        return Bitmap.createScaledBitmap(extractedImage, width, height, false);
    }

    /**
     * Reads METADATA_KEY_DURATION, a count of milliseconds, such as "15000" for a 15-second clip.
     */
    public long videoLength() throws IOException {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        //use one of overloaded setDataSource() functions to set your data source
        File videoFile = new File(videoLocation);
        retriever.setDataSource(contextWeakReference.get(), Uri.fromFile(videoFile));
        String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        retriever.release();
        // If the file has no duration metadata, the string is null and parseLong throws
        // NumberFormatException, which reaches onError.
        return Long.parseLong( time );
    }

    /**
     * Counts how many thumbnails fit. It takes the width from PixelUtil.getWidth, subtracts two
     * thumbnail widths and two scaleImage widths, then divides by one thumbnail width using
     * integer division. For example, 1080 with thumbnail 100 and scaleImage 50 gives (1080 - 200 -
     * 100) / 100 = 7.
     */
    public int numOfImages() {
        return (PixelUtil.getWidth(contextWeakReference.get())
                - (thumbImageToResizeSize.getWidth() * 2)
                - (scaleImage.getWidth() * 2))
                /
                thumbImageToResizeSize.getWidth();
    }

    /**
     * Forwards the list or the error to iEditVideoInteractor; completion needs no action.
     */
    private final class ThumbnailsSubscriber extends DefaultSubscriber<ArrayList<Bitmap>> {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            iEditVideoInteractor.error(e);
        }

        @Override
        public void onNext(ArrayList<Bitmap> bitmaps) {
            iEditVideoInteractor.getThumbnails(bitmaps);
        }
    }
}
