/*
 * Stand-in for the platform's file service factory: the attachment file service keeps its files
 * under the folder that setting fileserver.root names, by default a fileserver folder in the
 * JVM's temp folder.
 */
package kd.bos.fileservice;

import java.io.File;

import kd.bos.util.ConfigurationUtil;

public class FileServiceFactory {

    public static FileService getAttachmentFileService() {
        String defaultRoot = new File(System.getProperty("java.io.tmpdir"), "fileserver").getPath();
        return new FileService(new File(ConfigurationUtil.getString("fileserver.root", defaultRoot)));
    }
}
