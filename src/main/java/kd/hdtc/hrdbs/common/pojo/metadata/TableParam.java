/*
 * Holds the table settings of a metadata generation request; MetadataGenParam keeps one.
 */
package kd.hdtc.hrdbs.common.pojo.metadata;

/**
 * 表参数
 */
public class TableParam {
}
