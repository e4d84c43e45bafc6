/*
 * JSON helpers of the library: turns what an integration script returned into text. A String is
 * returned as it is, null stays null, and any other object is written as JSON with fastjson.
 */
package kd.hdtc.hrdbs.common.util;

import com.alibaba.fastjson.JSON;

/**
 * JSON工具类
 */
public class JsonUtils {

    public static String toStr(Object obj) {
        if (obj == null || obj instanceof String) {
            return (String) obj;
        }
        return JSON.toJSONString(obj);
    }
}
