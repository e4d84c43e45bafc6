/*
 * Stand-in for the platform's attachment service: attachment paths are encrypted when setting
 * attachment.encryptpath is true.
 */
package kd.bos.mservice.attachment;

import kd.bos.util.ConfigurationUtil;

public class AttachmentService implements IAttachmentService {

    @Override
    public boolean isEncrptyPath() {
        return Boolean.parseBoolean(ConfigurationUtil.getString("attachment.encryptpath", "false"));
    }
}
