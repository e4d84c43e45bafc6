/*
 * Stand-in for the platform's file service extension factory: one extension for attachments and
 * one for images.
 */
package kd.bos.fileservice.extension;

public class FileServiceExtFactory {

    private static final FileServiceExt ATTACH = new FileServiceExt();

    private static final FileServiceExt IMAGE = new FileServiceExt();

    public static FileServiceExt getAttachFileServiceExt() {
        return ATTACH;
    }

    public static FileServiceExt getImageFileServiceExt() {
        return IMAGE;
    }
}
