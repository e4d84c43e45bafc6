/*
 * Stand-in for the platform's URL helper: reads one query parameter of a URL, as it stands there.
 */
package kd.bos.form.control;

public class UrlUtil {

    public static String getParam(String url, String name) {
        int start = url.indexOf('?');
        if (start < 0) {
            return null;
        }
        for (String pair : url.substring(start + 1).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return pair.substring(eq + 1);
            }
        }
        return null;
    }
}
