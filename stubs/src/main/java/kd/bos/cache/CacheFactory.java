/*
 * Stand-in for the platform's cache factory: one in-memory sessionless cache per region and one
 * temp file cache, shared by every caller in the JVM.
 */
package kd.bos.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.bos.cache.tempfile.TempFileCacheDownloadable;

public class CacheFactory {

    private static final CacheFactory COMMON = new CacheFactory();

    private final Map<String, DistributeSessionlessCache> regions = new ConcurrentHashMap<>();

    private final TempFileCacheDownloadable tempFileCache = new TempFileCacheDownloadable();

    public static CacheFactory getCommonCacheFactory() {
        return COMMON;
    }

    public DistributeSessionlessCache getDistributeSessionlessCache(String region) {
        return regions.computeIfAbsent(region, it -> new DistributeSessionlessCache());
    }

    public TempFileCacheDownloadable getTempFileCache() {
        return tempFileCache;
    }
}
