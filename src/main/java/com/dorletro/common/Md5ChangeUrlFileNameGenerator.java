/*
 * Builds cache file names from video URLs: generate passes the URL through the subclass's handUrl,
 * names the file by the MD5 of that result, and keeps the URL's extension when it is short.
 */
package com.dorletro.common;

import android.text.TextUtils;

import com.danikula.videocache.ProxyCacheUtils;
import com.danikula.videocache.file.FileNameGenerator;

/**
 * 说明：缓存视频抽象类
 */
public abstract class Md5ChangeUrlFileNameGenerator implements FileNameGenerator {
    private static final int MAX_EXTENSION_LENGTH = 4;

    @Override
    public String generate(String url) {
        String urlHand = handUrl(url);
        String extension = getExtension(urlHand);
        // Both the hash and the extension come from the handled URL, so two URLs that handUrl maps
        // to the same string share one cache file.
        String name = ProxyCacheUtils.computeMD5(urlHand);
        return TextUtils.isEmpty(extension) ? name : name + "." + extension;
    }

    protected abstract String handUrl(String url);

    private String getExtension(String url) {
        String extension;
        int dotIndex = url.lastIndexOf('.');
        int slashIndex = url.lastIndexOf('/');
        // The extension is kept only if the last dot comes after the last slash and leaves at most
        // MAX_EXTENSION_LENGTH characters: for "v/a.mp4", dot 3 gives 3 + 2 + 4 = 9 > 7, so "mp4"
        // is kept, while "v/a.m3u8x" yields "".
        extension = dotIndex != -1 && dotIndex > slashIndex && dotIndex + 2 + MAX_EXTENSION_LENGTH > url.length() ?
                url.substring(dotIndex + 1, url.length()) : "";
        return extension;
    }
}
