/*
 * Stand-in for the platform's attachment service interface: tells whether attachment paths are
 * encrypted.
 */
package kd.bos.mservice.attachment;

public interface IAttachmentService {

    boolean isEncrptyPath();
}
