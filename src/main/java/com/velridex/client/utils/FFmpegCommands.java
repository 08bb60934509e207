package com.velridex.client.utils;

/**
 * ffmpeg command lines for RxFFmpeg.
 */
public class FFmpegCommands {

    /**
     * Burns the picture at markPath into the top right corner of the video.
     */
    public static String[] addWaterMark(String videoPath, String markPath, String outPath) {
        return new String[]{"ffmpeg", "-y", "-i", videoPath, "-i", markPath,
                "-filter_complex", "overlay=main_w-overlay_w-10:10", "-preset", "ultrafast", outPath};
    }
}
