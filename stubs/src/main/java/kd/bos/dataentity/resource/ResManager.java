/*
 * Stand-in for the platform's resource manager: holds no translations, so a localized text is the
 * text itself, formatted with its arguments when there are any.
 */
package kd.bos.dataentity.resource;

public class ResManager {

    public static String loadKDString(String text, String resId, String project, Object... args) {
        if (args == null || args.length == 0) {
            return text;
        }
        return String.format(text, args);
    }
}
