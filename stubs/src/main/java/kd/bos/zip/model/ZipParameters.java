/*
 * Stand-in for the platform's zip parameters: the served zip4j's parameters.
 */
package kd.bos.zip.model;

public class ZipParameters extends net.lingala.zip4j.model.ZipParameters {
}
