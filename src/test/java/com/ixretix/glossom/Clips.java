package com.ixretix.glossom;

import android.media.MediaMetadataRetriever;
import android.net.Uri;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

/** Short videos made with Debian's ffmpeg, and what ffprobe reads of them. */
public final class Clips {
    private Clips() {}

    static String run(String... command) throws Exception {
        // stderr is discarded, so a failure shows only the command line. Only stdout is returned.
        Process process = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.DISCARD).start();
        String output = new String(process.getInputStream().readAllBytes()).trim();
        // A nonzero exit fails the test.
        if (process.waitFor() != 0) throw new IllegalStateException(String.join(" ", command) + " failed");
        return output;
    }

    /** A test picture with a tone, a key frame a second, as a camera would record it. */
    public static File make(File file, int seconds, String format) throws Exception {
        file.getParentFile().mkdirs();
        // Video is 160x120 at 25 fps, and -g 25 puts a key frame every 25 frames, which is one a
        // second. Audio is a 440 Hz tone at 44100 Hz.
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i",
                "testsrc=size=160x120:rate=25", "-f", "lavfi", "-i", "sine=frequency=440:sample_rate=44100",
                "-t", String.valueOf(seconds), "-c:v", "libx264", "-g", "25", "-pix_fmt", "yuv420p", "-c:a", "aac"));
        // A named format also gets the H.264 stream rewritten to Annex B, as stream containers
        // such as mpegts need.
        if (format != null) command.addAll(Arrays.asList("-bsf:v", "h264_mp4toannexb", "-f", format));
        command.add(file.getPath());
        run(command.toArray(new String[0]));
        return described(file);
    }

    /** The clip with no sound, as a screen recording may be. */
    public static File silent(File clip, File file) throws Exception {
        run("ffmpeg", "-v", "error", "-y", "-i", clip.getPath(), "-an", "-c", "copy", file.getPath());
        return described(file);
    }

    static File described(File file) throws Exception {
        // the device reads a file's length through MediaMetadataRetriever: Robolectric's is told it
        String millis = String.valueOf(Math.round(duration(file, null) * 1000));
        // The metadata is registered under both the path and the file URI, so it is found
        // whichever way the app opens the file.
        for (DataSource source : new DataSource[]{DataSource.toDataSource(file.getPath()),
                DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(file))}) {
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, millis);
            // Rotation 0 makes the shadow report the clip as upright.
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
        }
        return file;
    }

    /** What ffmpeg reports on decoding the whole file with these options, such as a log level or a filter. */
    public static String decode(File file, String... options) throws Exception {
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-i", file.getPath()));
        command.addAll(Arrays.asList(options));
        command.addAll(Arrays.asList("-f", "null", "-"));
        // Unlike run, this merges stderr into the output and ignores the exit code, since ffmpeg
        // writes its reports to stderr.
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes()).trim();
        process.waitFor();
        return output;
    }

    /** The sound's mean volume in dB, as ffmpeg's volumedetect measures it. */
    public static double meanVolume(File file) throws Exception {
        String output = decode(file, "-af", "volumedetect");
        // Expects volumedetect's mean_volume line. Without it, indexOf returns -1 and parsing
        // fails.
        int at = output.indexOf("mean_volume: ") + "mean_volume: ".length();
        return Double.parseDouble(output.substring(at, output.indexOf(" dB", at)));
    }

    /** Seconds the file lasts, or its first stream of the type ("video", "audio"). */
    public static double duration(File file, String type) throws Exception {
        String entries = type == null ? "format=duration" : "stream=duration";
        List<String> command = new ArrayList<>(Arrays.asList("ffprobe", "-v", "error", "-show_entries", entries, "-of", "csv=p=0"));
        // ffprobe selects streams by the type's first letter: "video" becomes v and "audio"
        // becomes a.
        if (type != null) command.addAll(Arrays.asList("-select_streams", type.substring(0, 1)));
        command.add(file.getPath());
        // Only the first line is used, which is the first matching stream.
        return Double.parseDouble(run(command.toArray(new String[0])).split("\n")[0]);
    }
}
