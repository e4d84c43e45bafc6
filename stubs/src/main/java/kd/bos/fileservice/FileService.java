/*
 * Stand-in for the platform's file service: keeps each uploaded file under a root folder at its
 * server path, and reads it back by that path.
 */
package kd.bos.fileservice;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.FileUtils;

public class FileService {

    private final File root;

    public FileService(File root) {
        this.root = root;
    }

    public String upload(FileItem item) throws IOException {
        FileUtils.copyInputStreamToFile(item.getInputStream(), new File(root, item.getPath()));
        return item.getPath();
    }

    public InputStream getInputStream(String path) throws IOException {
        return new FileInputStream(new File(root, path));
    }
}
