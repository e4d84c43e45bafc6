/*
 * String helpers of the library: the served commons-lang3 StringUtils does the work (equals,
 * isEmpty, isNotEmpty, isBlank and the rest), so this class only gives it the library's package.
 */
package kd.hdtc.hrdbs.common.util;

/**
 * 字符串工具类
 */
public class StringUtils extends org.apache.commons.lang3.StringUtils {
}
