/*
 * Stand-in for the platform's temp file cache: keeps each saved stream in memory under a new
 * tempfile- id for its timeout, hands back its relative download URL, and reads it back by id.
 */
package kd.bos.cache.tempfile;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.io.IOUtils;

import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDException;

public class TempFileCacheDownloadable {

    private static final String CONFIG_KEY = "tempfile";

    private final Map<String, Content> contents = new ConcurrentHashMap<>();

    public String saveAsUrl(String name, InputStream in, int timeoutSeconds) {
        String id = "tempfile-" + UUID.randomUUID();
        try {
            contents.put(id, new Content(name, IOUtils.toByteArray(in), System.currentTimeMillis() + timeoutSeconds * 1000L));
        } catch (IOException e) {
            throw new KDException(e, new ErrorCode("TEMPFILE_SAVE", "Temp file %s not saved"), name);
        }
        return "tempfile/download.do?configKey=" + CONFIG_KEY + "&id=" + id;
    }

    public Content get(String configKey, String id) {
        Content content = id == null ? null : contents.get(id);
        if (content == null || content.expiry < System.currentTimeMillis()) {
            return null;
        }
        return content;
    }

    /**
     * One saved temp file: its name and bytes.
     */
    public static class Content {

        private final String filename;

        private final byte[] bytes;

        private final long expiry;

        Content(String filename, byte[] bytes, long expiry) {
            this.filename = filename;
            this.bytes = bytes;
            this.expiry = expiry;
        }

        public String getFilename() {
            return filename;
        }

        public InputStream getInputStream() {
            return new ByteArrayInputStream(bytes);
        }
    }
}
