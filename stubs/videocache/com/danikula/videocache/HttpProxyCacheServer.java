// Stand-in for AndroidVideoCache (com.danikula.videocache): keeps played videos on disk. There is
// no local streaming proxy: the first time a URL is asked for, the URL itself is returned and the
// file is downloaded into the cache folder in the background; once it is complete, the cached
// file's path is returned instead. At most maxCacheFilesCount files are kept (oldest used go first).
package com.danikula.videocache;

import android.content.Context;

import com.danikula.videocache.file.FileNameGenerator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class HttpProxyCacheServer {
    private final File mCacheRoot;
    private final int mMaxFiles;
    private final FileNameGenerator mNames;
    private final Set<String> mDownloading = new HashSet<>();

    private HttpProxyCacheServer(Builder builder) {
        mCacheRoot = builder.cacheRoot;
        mMaxFiles = builder.maxCacheFilesCount;
        mNames = builder.fileNameGenerator;
    }

    public String getProxyUrl(String url) {
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) return url;
        File cached = new File(mCacheRoot, mNames.generate(url));
        if (cached.isFile() && cached.length() > 0) {
            cached.setLastModified(System.currentTimeMillis());
            return cached.getAbsolutePath();
        }
        download(url, cached);
        return url;
    }

    private void download(String url, File target) {
        synchronized (mDownloading) {
            if (!mDownloading.add(url)) return;
        }
        new Thread(() -> {
            File part = new File(target.getPath() + ".download");
            HttpURLConnection conn = null;
            try {
                if (!mCacheRoot.exists() && !mCacheRoot.mkdirs()) return;
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(15000);
                if (conn.getResponseCode() / 100 != 2) return;
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[16 * 1024];
                    int n;
                    while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
                }
                if (part.renameTo(target)) trim();
            } catch (IOException ignored) {
                // not cached this time; the URL keeps being played directly
            } finally {
                if (conn != null) conn.disconnect();
                part.delete();
                synchronized (mDownloading) {
                    mDownloading.remove(url);
                }
            }
        }, "video-cache").start();
    }

    private void trim() {
        File[] files = mCacheRoot.listFiles(f -> f.isFile() && !f.getName().endsWith(".download"));
        if (files == null || files.length <= mMaxFiles) return;
        Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        for (int i = 0; i < files.length - mMaxFiles; i++) files[i].delete();
    }

    public static final class Builder {
        private final File cacheRoot;
        /**
         * The default limit here is 100 files; the library instead caps total cache size at 512 MB
         * by default.
         */
        private int maxCacheFilesCount = 100;
        /**
         * Plain MD5 with no extension, unlike the library's default Md5FileNameGenerator, which
         * keeps the URL's file extension.
         */
        private FileNameGenerator fileNameGenerator = ProxyCacheUtils::computeMD5;

        public Builder(Context context) {
            File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
            cacheRoot = new File(base, "video-cache");
        }

        public Builder maxCacheFilesCount(int count) {
            // A count below 1 is raised to 1 here; the library throws IllegalArgumentException for
            // a count that is not positive.
            maxCacheFilesCount = Math.max(1, count);
            return this;
        }

        public Builder fileNameGenerator(FileNameGenerator generator) {
            fileNameGenerator = generator;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(this);
        }
    }
}
