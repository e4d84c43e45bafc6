/*
 * Extends the platform's HR date utilities with fixed lower and upper date bounds, a conversion
 * from a millisecond timestamp to a Date, and the current 12-hour clock time expressed in seconds.
 */
package kd.hdtc.hrdbs.common.util;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.service.KDDateUtils;
import kd.hr.hbp.common.util.HRDateTimeUtils;

public final class DateTimeUtils extends HRDateTimeUtils {
    private static final Log LOG = LogFactory.getLog(DateTimeUtils.class);
    public static final String YYYY_MM_DD_HH_MM_SS = "yyyy-MM-dd HH:mm:ss";
    public static final String YYYY_MM_DD = "yyyy-MM-dd";
    public static final String MIN_DATE_TIME_STR = "1970-01-01";
    public static final String MAX_DATE_TIME_STR = "2199-12-31";
    /**
     * Filled once by the static block; if parsing fails, both bounds stay null and only a log
     * entry records it.
     */
    public static Date MIN_DATE_TIME;
    public static Date MAX_DATE_TIME;

    static {
        try {
            MIN_DATE_TIME = DateTimeUtils.parseDate(MIN_DATE_TIME_STR, DateTimeUtils.YYYY_MM_DD);
            MAX_DATE_TIME = DateTimeUtils.parseDate(MAX_DATE_TIME_STR, DateTimeUtils.YYYY_MM_DD);
        } catch (ParseException e) {
            LOG.error("data time parse error", e);
        }

    }

    /**
     * 通过时间戳解析为Date
     */
    public static Date parseDateByTimeStamp(Long timeStamp, TimeZone timeZone) {
        // setTimeZone changes how calendar fields are read, not the instant, so getTime returns
        // the same milliseconds whichever zone is chosen; a null timeStamp fails on unboxing.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeStamp);
        if (timeZone != null) {
            calendar.setTimeZone(timeZone);
        } else {
            calendar.setTimeZone(KDDateUtils.getSysTimeZone());
        }
        return calendar.getTime();
    }

    /**
     * 当前时间（12小时制的时、分、秒）换算成的秒数
     */
    public static int getCurrentTimeInteger() {
        // Calendar.HOUR runs from 0 to 11, so 14:30:05 gives 2*3600 + 30*60 + 5 = 9005. Results
        // stay within 0–43199 and repeat every twelve hours.
        Calendar cal = Calendar.getInstance();
        int hour = cal.get(Calendar.HOUR);
        int minute = cal.get(Calendar.MINUTE);
        int second = cal.get(Calendar.SECOND);
        return hour * 60 * 60 + minute * 60 + second;
    }

}
