/*
 * Turns a Uri into a File. A file Uri maps straight to its path. A content Uri is queried through
 * the application's ContentResolver for the MediaStore DATA column. Any other scheme, a missing
 * row or column, or an error in the query gives null.
 */
package com.syvaNo.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.syvaNo.base.BaseApplication;

import java.io.File;

/**
 * Uri helpers.
 */
public class UriUtils {

    private UriUtils() {
    }

    /**
     * file:// 取其路径；content:// 从媒体库读出文件路径；取不到时为null
     */
    public static File uri2File(final Uri uri) {
        if (uri == null) return null;
        String scheme = uri.getScheme();
        if ("file".equals(scheme)) {
            return uri.getPath() == null ? null : new File(uri.getPath());
        }
        if ("content".equals(scheme)) {
            Context context = BaseApplication.getInstance();
            Cursor cursor = null;
            try {
                // Only the DATA column is requested. A provider that does not offer it either
                // lacks the column or throws, and both cases end in null.
                cursor = context.getContentResolver().query(uri,
                        new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    // getColumnIndex returns -1 when the column is absent, hence the index check.
                    int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    if (index >= 0 && cursor.getString(index) != null) {
                        return new File(cursor.getString(index));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs on every path, including the early return inside the try, so the cursor is
                // always closed.
                if (cursor != null) cursor.close();
            }
        }
        return null;
    }
}
