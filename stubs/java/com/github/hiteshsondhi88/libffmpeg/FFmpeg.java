/* Stand-in for the FFmpeg Android library (its ffmpeg binary is built for Android): runs Debian's
 * ffmpeg with the same arguments off the main thread and reports through the same handler callbacks
 * on the main thread. */
package com.github.hiteshsondhi88.libffmpeg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Shares one instance whose running flag rejects a second execute until the last result is posted;
 * each merged output line goes to onProgress, then the whole output goes to onSuccess only on exit
 * code 0, else onFailure, then onFinish.
 */
public class FFmpeg {
    private static FFmpeg instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile boolean running;

    public static FFmpeg getInstance(Context context) {
        if (instance == null) instance = new FFmpeg();
        return instance;
    }

    public void execute(final String[] cmd, final ExecuteBinaryResponseHandler responseHandler)
            throws FFmpegCommandAlreadyRunningException {
        if (running) throw new FFmpegCommandAlreadyRunningException("FFmpeg command is already running");
        running = true;
        responseHandler.onStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final StringBuilder output = new StringBuilder();
                int exit = -1;
                try {
                    List<String> command = new ArrayList<>(Arrays.asList("ffmpeg"));
                    command.addAll(Arrays.asList(cmd));
                    Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
                    process.getOutputStream().close();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                    for (String line; (line = reader.readLine()) != null; ) {
                        output.append(line).append('\n');
                        final String progress = line;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                responseHandler.onProgress(progress);
                            }
                        });
                    }
                    exit = process.waitFor();
                } catch (Exception e) {
                    output.append(e);
                }
                final boolean success = exit == 0;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        running = false;
                        if (success) responseHandler.onSuccess(output.toString());
                        else responseHandler.onFailure(output.toString());
                        responseHandler.onFinish();
                    }
                });
            }
        }).start();
    }
}
