/*
 * Stand-in for the platform's file service extension: maps a stored path to its real path, which
 * here is the path as stored, since this stand-in encrypts no paths.
 */
package kd.bos.fileservice.extension;

public class FileServiceExt {

    public String getRealPath(String path) {
        return path;
    }
}
