/*
 * Tests the date bounds, the timestamp conversion and the 12-hour time of day in seconds.
 */
package kd.hdtc.hrdbs.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

import org.junit.jupiter.api.Test;

class DateTimeUtilsTest {

    /**
     * Calendar.HOUR runs 0 to 11, so the result lies in 0 to 43199; for example 15:04:05 gives
     * 3*3600 + 4*60 + 5 = 11045.
     */
    private static int secondsOf12HourClock() {
        Calendar cal = Calendar.getInstance();
        return cal.get(Calendar.HOUR) * 3600 + cal.get(Calendar.MINUTE) * 60 + cal.get(Calendar.SECOND);
    }

    @Test
    void boundsHoldTheirDays() {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        // Formatted in the default zone; the bounds fall on 1970-01-01 and 2199-12-31.
        assertEquals("1970-01-01", day.format(DateTimeUtils.MIN_DATE_TIME));
        assertEquals("2199-12-31", day.format(DateTimeUtils.MAX_DATE_TIME));
    }

    @Test
    void timestampKeepsItsInstantInAnyZone() {
        long instant = 1700000000123L;
        // A Date holds only an instant, so whatever zone is passed, null included, getTime gives
        // back the same milliseconds.
        assertEquals(instant, DateTimeUtils.parseDateByTimeStamp(instant, TimeZone.getTimeZone("Asia/Shanghai")).getTime());
        assertEquals(instant, DateTimeUtils.parseDateByTimeStamp(instant, TimeZone.getTimeZone("America/Los_Angeles")).getTime());
        assertEquals(instant, DateTimeUtils.parseDateByTimeStamp(instant, null).getTime());
    }

    @Test
    void currentTimeIsTheTwelveHourClockInSeconds() {
        int before = secondsOf12HourClock();
        int now = DateTimeUtils.getCurrentTimeInteger();
        int after = secondsOf12HourClock();
        assertTrue(now >= 0 && now < 12 * 3600, String.valueOf(now));
        // Before and after bracket the call; if the clock passes noon or midnight between them,
        // after wraps below before, and then now only has to be at or above before, or at or below
        // after.
        assertTrue(before <= after ? now >= before && now <= after : now >= before || now <= after,
                before + " " + now + " " + after);
    }
}
