/*
 * Stand-in for the HR platform's date utilities, which DateTimeUtils extends: parses a date text
 * with a SimpleDateFormat pattern.
 */
package kd.hr.hbp.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class HRDateTimeUtils {

    public static Date parseDate(String text, String pattern) throws ParseException {
        return new SimpleDateFormat(pattern).parse(text);
    }
}
