/*
 * Runs FFmpeg command lines through the library's FFmpeg instance and forwards every lifecycle
 * event to a single IFFmpegHelper. The public constructor stores the helper and fetches the FFmpeg
 * instance for the context. call then starts a command, and its response handler logs and relays
 * onStart, onProgress, onFailure, onSuccess and onFinish to that helper. If a command is already
 * running, the helper gets onFailure at once.
 */
package com.ixretix.glossom.presentation.helpers;

import android.content.Context;
import android.util.Log;

import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;

public class CommandExecution {
    /**
     * Set only by the public constructor from FFmpeg.getInstance.
     */
    FFmpeg ffmpeg;

    private static CommandExecution commandExecution;
    /**
     * Receives every event of every command run through this object.
     */
    IFFmpegHelper ifFmpegHelper;

    private CommandExecution() {

    }

    public CommandExecution(Context cxt, IFFmpegHelper ifFmpegHelper) {
        this.ifFmpegHelper = ifFmpegHelper;
        // getInstance hands back the library's shared runner, which is why a second call while one
        // is busy ends in the catch below.
        ffmpeg = FFmpeg.getInstance(cxt);
    }


    /**
     * Runs one command asynchronously. If FFmpeg is already running, the helper is told of the
     * failure.
     */
    public void call(String[] cmd) {

        try {
            // execute returns at once; results arrive later through the callbacks of this handler.
            ffmpeg.execute(cmd, new ExecuteBinaryResponseHandler() {

                @Override
                public void onStart() {
                    Log.d("FFMPEG", "start");
                    ifFmpegHelper.onStart();
                }

                @Override
                public void onProgress(String message) {
                    Log.d("FFMPEG", message);
                    ifFmpegHelper.onProgress(message);
                }

                @Override
                public void onFailure(String message) {
                    Log.d("FFMPEG_ERROR", message);
                    ifFmpegHelper.onFailure(message);
                }

                @Override
                public void onSuccess(String message) {
                    Log.d("FFMPEG_SUCCESS", message);
                    ifFmpegHelper.onSuccess(message);
                }

                @Override
                public void onFinish() {
                    Log.d("FFMPEG", "Finish");
                    ifFmpegHelper.onFinish();
                }
            });
        } catch (FFmpegCommandAlreadyRunningException e) {
            // Handle if FFmpeg is already running
            e.printStackTrace();
            // On this path the handler is never attached, so the helper gets a lone onFailure with
            // no onStart or onFinish around it.
            ifFmpegHelper.onFailure(e.getMessage());
        }
    }
}
