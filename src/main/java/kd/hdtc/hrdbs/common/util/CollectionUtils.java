/*
 * Collection helpers of the library: tells whether a map is empty, a null map counting as empty.
 */
package kd.hdtc.hrdbs.common.util;

import java.util.Map;

/**
 * 集合工具类
 */
public class CollectionUtils {

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isNotEmpty(Map<?, ?> map) {
        return !isEmpty(map);
    }
}
