/*
 * Writes a Bitmap to a file in the given compression format at quality 100, creating missing
 * parent directories first. Any failure returns false.
 */
package com.syvaNo.util;

import android.graphics.Bitmap;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Bitmap helpers.
 */
public class ImageUtils {

    private ImageUtils() {
    }

    /**
     * 以该格式保存图片到文件（目录不存在时创建），成功返回true
     */
    public static boolean save(final Bitmap src, final String filePath, final Bitmap.CompressFormat format) {
        // A recycled bitmap has no pixel data left to compress, so it is rejected before any file
        // is touched.
        if (src == null || src.isRecycled() || filePath == null) return false;
        File file = new File(filePath);
        File parent = file.getParentFile();
        // If mkdirs fails, nothing is written.
        if (parent != null && !parent.exists() && !parent.mkdirs()) return false;
        OutputStream os = null;
        try {
            os = new BufferedOutputStream(new FileOutputStream(file));
            // Quality 100 is the highest setting, and lossless formats such as PNG ignore it. The
            // boolean from compress becomes the result.
            return src.compress(format, 100, os);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // The stream is closed on every path, and an error while closing is swallowed.
            if (os != null) {
                try {
                    os.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
