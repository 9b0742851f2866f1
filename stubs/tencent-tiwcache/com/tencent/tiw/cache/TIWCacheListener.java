// Stand-in for the Tencent whiteboard courseware cache listener (com.tencent.tiw.cache.TIWCacheListener).
package com.tencent.tiw.cache;

public interface TIWCacheListener {
    void onTIWCacheUpdateResourceCompleted(int force);

    void onTIWCacheCoursewareDownloaded(String zipUrl, int errCode, String errMsg);

    void onTIWCacheCoursewareDownloading(String zipUrl, int progress, String message);

    void onTIWCacheFileDownloaded(String fileUrl, int errCode, String errMsg);

    void onTIWCacheFileDownloading(String fileUrl, int progress, String message);
}
