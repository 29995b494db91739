/*
 * Presenter for the upload screen, bound to its IUploadFragment through BasePresenter, which
 * receives the view and arguments. It holds two FFmpeg helpers. initFfmpeg runs one fixed command
 * through the FFmpeg library using the view's activity and only logs the callbacks. generateList
 * writes a concat list file for a set of clip paths.
 */
package com.ixretix.glossom.presentation.presenters.impl;

import android.os.Bundle;
import android.util.Log;

import com.ixretix.glossom.presentation.presenters.base.BasePresenter;
import com.ixretix.glossom.presentation.ui.wrappers.fragments.IUploadFragment;
import com.ixretix.glossom.presentation.ui.wrappers.presenters.IUploadPresenter;
import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

public class UploadPresenterImpl extends BasePresenter<IUploadFragment> implements IUploadPresenter {

    private void initFfmpeg(){
        // FFmpeg.getInstance needs a Context, taken from the view's activity, so getView() must
        // return a view here.
        FFmpeg ffmpeg = FFmpeg.getInstance(getView().getActivity());
        try {
            // cmd1 and cmd2 remux an MP4 into MPEG-TS without re-encoding. They apply
            // h264_mp4toannexb so the H.264 streams can be joined end to end.
            String[] cmd1 = { "-i" , "/storage/emulated/0/DCIM/Camera/20170226_210302.mp4" , "-c" , "copy" , "-bsf:v" , "h264_mp4toannexb" , "-f" , "mpegts" , "/storage/emulated/0/Movies/intermediate1.ts" };
            String[] cmd2 = { "-i" , "/storage/emulated/0/DCIM/Camera/20170226_210238.mp4" , "-c" , "copy" , "-bsf:v" , "h264_mp4toannexb" , "-f" , "mpegts" , "/storage/emulated/0/Movies/intermediate2.ts" };
            // cmd joins the two .ts files with the concat protocol and copies them into one MP4,
            // with aac_adtstoasc adapting the audio headers for the MP4 container. It reads the
            // outputs named in cmd1 and cmd2, so those files must already exist.
            String[] cmd = { "-i" , "concat:/storage/emulated/0/Movies/intermediate1.ts|/storage/emulated/0/Movies/intermediate2.ts" , "-c" , "copy" , "-bsf:a" , "aac_adtstoasc" , "/storage/emulated/0/Movies/result.mp4"};
            // cmd3 plays the clip at double speed. setpts=0.5*PTS halves every timestamp, so a 10
            // s clip lasts 5 s, and atempo=2.0 speeds the audio to match.
            String[] cmd3 = { "-i" , "/storage/emulated/0/Movies/intermediate1.ts" , "-filter_complex" , "[0:v]setpts=0.5*PTS[v];[0:a]atempo=2.0[a]" , "-map" , "[v]" , "-map" , "[a]" , "/storage/emulated/0/Movies/result.mkv"};

            // Only cmd is passed to execute; the handler just logs each stage of the run.
            ffmpeg.execute(cmd, new ExecuteBinaryResponseHandler() {
                @Override
                public void onStart() {
                    Log.d("FFMPEG","start");
                }

                @Override
                public void onProgress(String message) {
                    Log.d("FFMPEG_Progress", message);
                }

                @Override
                public void onFailure(String message) {
                    Log.d("FFMPEGERROR", message);
                }

                @Override
                public void onSuccess(String message) {
                    Log.d("FFMPEG_Success", message);
                }

                @Override
                public void onFinish() {
                    Log.d("FFMPEG_Finish", "Finish");
                }
            });
        } catch (FFmpegCommandAlreadyRunningException e) {
            // Ignored while another FFmpeg command is running
        }
    }

    /**
     * Builds a list for FFmpeg's concat demuxer. For {"a.mp4", "b.mp4"} the temp file holds the
     * lines file 'a.mp4' and file 'b.mp4', and its absolute path is returned. Each path is wrapped
     * in single quotes as given. If creating or writing the file fails, the result is "/". The
     * finally block closes the writer on both paths.
     */
    private static String generateList(String[] clippedVideoFiles) {
        Writer output = null;
        try {
            File list = File.createTempFile("ffmpeg-list", ".txt");
            output = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(list)));
            for (String clippedVideoFile : clippedVideoFiles) {
                output.write("file '" + clippedVideoFile + "'\n");
                Log.d(TAG, "Writing to list file: file '" + clippedVideoFile + "'");
            }
            Log.d(TAG, "Wrote list file to " + list.getAbsolutePath());
            return list.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return "/";
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * generateList above uses TAG. Static fields are set when the class loads, before any method
     * can run.
     */
    private static final String TAG = UploadPresenterImpl.class.getSimpleName();
    private static final int REQUEST_TAKE_GALLERY_VIDEO = 1003;
    private static final int REQUEST_VIDEO_CAPTURE = 1004;
    public UploadPresenterImpl(IUploadFragment view, Bundle args) {
        super(view, args);
    }

    @Override
    public void recordVideo() {

    }

    @Override
    public void videoFromGallery() {

    }
}
