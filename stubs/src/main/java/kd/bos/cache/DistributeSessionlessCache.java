/*
 * Stand-in for the platform's distributed sessionless cache: one region's values in memory, each
 * dropped once its timeout in seconds has passed.
 */
package kd.bos.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DistributeSessionlessCache {

    private final Map<String, Entry> entries = new ConcurrentHashMap<>();

    public void put(String key, String value, int timeoutSeconds) {
        entries.put(key, new Entry(value, System.currentTimeMillis() + timeoutSeconds * 1000L));
    }

    public String get(String key) {
        Entry entry = entries.get(key);
        if (entry == null || entry.expiry < System.currentTimeMillis()) {
            entries.remove(key);
            return null;
        }
        return entry.value;
    }

    /**
     * One cached value and the moment it expires.
     */
    private static class Entry {

        private final String value;

        private final long expiry;

        Entry(String value, long expiry) {
            this.value = value;
            this.expiry = expiry;
        }
    }
}
