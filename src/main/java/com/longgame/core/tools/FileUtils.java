package com.longgame.core.tools;

import java.io.File;

public class FileUtils {

    /**
     * Creates the folder and its parents when it does not exist yet.
     */
    public static boolean bFolder(String path) {
        File dir = new File(path);
        // True when the folder already exists or was just made; false when a plain file holds the
        // path or mkdirs fails.
        return dir.isDirectory() || dir.mkdirs();
    }
}
