package com.ixretix.glossom.presentation.helpers;

import com.ixretix.glossom.util.VideoUtils;

public class FFmpegCommandHelper {

    public static String[] merge(String[] videoLocations, String locationTarget){
        // Joined as "a|b|c" for ffmpeg's concat protocol; the order of the input array is the
        // playback order. The parts are .ts files, which join as they are.
        String videoLocation = converVideosLocation(videoLocations);
        return new String[]{"-i", "concat:" + videoLocation , "-c", "copy", locationTarget };
    }

    /**
     * The picture and the sound change by VideoUtils.videoSpeedValue1, the factor the editor's
     * preview plays. atempo takes 0.5 at least, so a slower factor is reached in two steps.
     */
    public static String[] speed(double value, String videoLocation, String locationTarget){
        float factor = VideoUtils.videoSpeedValue1(value);
        return new String[]{"-i", videoLocation, "-filter_complex", "[0:v]setpts=PTS/" + factor + "[v];[0:a]atempo=" + (factor < 0.5 ? "0.5,atempo=" + factor * 2 : factor) + "[a]", "-map", "[v]", "-map", "[a]", "-threads", "5", "-preset", "ultrafast", "-strict", "experimental", "-crf", "28", locationTarget};
    }

    /**
     * Video uses the private videoSpeed table and atempo the matching videoSpeedValue table, so
     * audio and video change rate together.
     */
    public static String[] speedUndo(double value, String videoLocation, String locationTarget){
        return new String[]{"-i", videoLocation, "-filter_complex", "[0:v]setpts=" + videoSpeed(value) + "*PTS[v];[0:a]atempo=" + videoSpeedValue(value) + "[a]", "-map", "[v]", "-map", "[a]", locationTarget};
    }

    /**
     * The second number goes to -to, an end position, so start 2.0 and end 5.0 keep seconds 2 to
     * 5.
     */
    public static String[] trim(double start, double end, String videoLocation, String locationTarget){
        return new String[]{"-i", videoLocation, "-ss", String.valueOf(start), "-to", String.valueOf(end), "-async", "1", locationTarget};
    }

    /**
     * Here end goes to -to too, and streams are copied without re-encoding, so cuts land on what
     * the copied streams allow.
     */
    public static String[] trim(String start, String end, String videoLocation, String locationTarget){
        return new String[]{"-i", videoLocation, "-ss", start, "-c", "copy", "-to", end, locationTarget};

    }

    public static String[] volume(double volumeValue, String videoLocation, String locationTarget){
        return new String[]{"-i", videoLocation, "-af", "volume=" + volumeValue / 100, "-vcodec", "copy", locationTarget};
    }

    /**
     * Rewrites H.264 to Annex B and muxes to MPEG-TS without re-encoding; the target must accept
     * the mpegts format.
     */
    public static String[] covertVideo(String videoLocation, String locationTarget){
        return new String[]{"-i", videoLocation, "-c", "copy", "-bsf:v", "h264_mp4toannexb", "-f", "mpegts", locationTarget};
    }

    public static String[] resolution(int scaleWidth, int scaleHeight, String videoLocation, String locationTarget){
        return new String[]{"-i", videoLocation, "-vf", "scale=" + scaleWidth + ":" + scaleHeight, locationTarget};
    }

    /**
     * Re-encodes the video at 320x240; a stream copy cannot rescale.
     */
    public static String[] lowQuality(String videoLocation, String locationTarget){
        return new String[]{"-i", videoLocation, "-sws_flags", "lanczos+accurate_rnd", "-vf", "scale=320:240",
                "-c:v", "libx264", "-crf", "20", "-preset",
                "veryslow", "-profile:v", "main", "-tune", "fastdecode",
                "-c:a", "copy", locationTarget};
    }

    public static String[] waterMark(String videoLocation,String waterMarkLocation ,double topPosition, double rightPosition, String locationTarget){
        return new String[]{"-i", videoLocation, "-i", waterMarkLocation, "-filter_complex", "overlay=" + topPosition + ":" + rightPosition, locationTarget};
    }

    /**
     * imagesFolder is concatenated directly, so it must end with a path separator; frames are
     * numbered image1.jpg, image2.jpg and so on.
     */
    public static String[] splitVideoToImages(String videoLocation, String imagesFolder){
        return new String[]{"-i", videoLocation, imagesFolder + "image%d.jpg"};
    }

    /**
     * Reads the same image%d.jpg pattern that splitVideoToImages writes, so both methods must use
     * the same folder and name pattern.
     */
    public static String[] convertImagesToVideo(String videoLocation, String imagesFolder){
        return new String[]{"-f", "image2", "-i", imagesFolder + "image%d.jpg", videoLocation};
    }

    public static String[] waterMark(String videoLocation,String waterMarkLocation , String locationTarget){
        // Places the overlay 80 pixels in from the right and bottom edges of the main video.
        return new String[]{"-i", videoLocation, "-i", waterMarkLocation, "-filter_complex", "overlay=x=(main_w-overlay_w)-80:y=(main_h-overlay_h)-80", locationTarget};
    }

    /**
     * Empty input gives an empty string; a single path is returned with no separator.
     */
    private static String converVideosLocation(String[] videoLocations){
        String videosStr="";
        for (int i = 0; i < videoLocations.length; i++){
            if (i == videoLocations.length-1) {
                videosStr += videoLocations[i] ;
            }else {
                videosStr += videoLocations[i] + "|";
            }
        }
        return videosStr;
    }

    /**
     * Maps 1..4 to 1, 0.666666, 0.5 and 0.25, maps 0 to 2, and any other value to 1.
     */
    private static double videoSpeed(double value){

       return  value != 0 ? value == 1 ? 1  :  value == 2 ? 0.666666 :
               value == 3 ? 0.5 : value == 4 ? 0.25 : 1 : 2 ;

    }

    /**
     * Maps 1..4 to 1, 1.5, 2 and 4, maps 0 to 0.5, and any other value to 1.
     */
    private static double videoSpeedValue(double value){

        return  value != 0 ? value == 1 ? 1  :  value == 2 ? 1.5 :
                value == 3 ? 2 : value == 4 ? 4 : 1 : 0.5 ;

    }

}
