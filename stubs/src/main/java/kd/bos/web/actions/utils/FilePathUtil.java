/*
 * Stand-in for the platform's file path check: a server path is kept as it is, and refused when a
 * part of it is .. and so climbs out of its folder.
 */
package kd.bos.web.actions.utils;

import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDException;

public class FilePathUtil {

    public static String dealPath(String path, String type) {
        for (String part : path.split("[/\\\\]")) {
            if ("..".equals(part)) {
                throw new KDException(new ErrorCode("ILLEGAL_PATH", "Illegal %s path: %s"), type, path);
            }
        }
        return path;
    }
}
