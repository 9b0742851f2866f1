/*
 * Deletes a file or a whole directory tree depth-first, because File.delete removes only empty
 * directories.
 */
package com.syvaNo.util;

import java.io.File;

/**
 * File helpers.
 */
public class FileUtils {

    private FileUtils() {
    }

    /**
     * 删除文件或目录（连同其中的全部内容）；不存在时也算成功
     */
    public static boolean delete(final File file) {
        if (file == null) return false;
        if (!file.exists()) return true;
        if (file.isDirectory()) {
            // listFiles gives null on an I/O error. The directory delete below is then tried
            // anyway, and it fails if entries remain.
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    // The first child that cannot be removed stops the walk with false, leaving
                    // the parent and any later children in place.
                    if (!delete(child)) return false;
                }
            }
        }
        return file.delete();
    }
}
