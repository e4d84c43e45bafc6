/*
 * Stand-in for the platform's file name helpers: an attachment's server path is made of the tenant
 * code, the account, a unique id and the file name.
 */
package kd.bos.util;

public class FileNameUtils {

    public static String getAttachmentFileName(String tenantCode, String accountId, String uuid, String fileName) {
        return "/" + tenantCode + "/" + accountId + "/" + uuid + "/" + fileName;
    }
}
