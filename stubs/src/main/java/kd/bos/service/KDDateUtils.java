/*
 * Stand-in for the platform's date helpers: the system time zone is the JVM's default one.
 */
package kd.bos.service;

import java.util.TimeZone;

public class KDDateUtils {

    public static TimeZone getSysTimeZone() {
        return TimeZone.getDefault();
    }
}
