// Stand-in for the Tencent whiteboard courseware cache config (com.tencent.tiw.cache.TIWCacheConfig);
// only the type is used, by the first commit's CacheManager.
package com.tencent.tiw.cache;

public class TIWCacheConfig {
}
