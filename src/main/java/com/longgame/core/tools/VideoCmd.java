package com.longgame.core.tools;

/**
 * ffmpeg command lines for the video tools.
 */
public class VideoCmd {

    /**
     * Removes the logo in the box (w x h at x, y, in source pixels). delogo needs a border of one pixel around its box,
     * so the frame is padded by one pixel for it and cropped back to its own size.
     */
    public static String[] getVideoClearLogoCmd(String path, int w, int h, int x, int y, String savePath) {
        // -y overwrites savePath, and -c:a copy passes the audio through without re-encoding it.
        return new String[]{"ffmpeg", "-y", "-i", path, "-vf", delogo(w, h, x, y), "-c:a", "copy", savePath};
    }

    public static String[] getImageClearLogoCmd(String path, int w, int h, int x, int y, String savePath) {
        // -frames:v 1 writes one frame, so savePath receives a still image.
        return new String[]{"ffmpeg", "-y", "-i", path, "-vf", delogo(w, h, x, y), "-frames:v", "1", savePath};
    }

    /** Re-encodes the video with a new creation stamp, so the new file's bytes and MD5 differ from the old one's. */
    public static String[] getVideoMd5Cmd(String path, String savePath) {
        // -map_metadata -1 drops the source's tags, and the comment changes every millisecond so
        // repeated runs differ.
        return new String[]{"ffmpeg", "-y", "-i", path, "-map_metadata", "-1", "-metadata",
                "comment=" + System.currentTimeMillis(), "-c:v", "libx264", "-crf", "23", "-c:a", "aac", savePath};
    }

    private static String delogo(int w, int h, int x, int y) {
        // E.g. a 1280x720 source with a 100x40 box at (10,20): pad gives 1282x722, the box moves
        // to (11,21) over the same pixels, and crop returns 1280x720.
        return "pad=iw+2:ih+2:1:1,delogo=x=" + (x + 1) + ":y=" + (y + 1) + ":w=" + w + ":h=" + h + ",crop=iw-2:ih-2:1:1";
    }
}
