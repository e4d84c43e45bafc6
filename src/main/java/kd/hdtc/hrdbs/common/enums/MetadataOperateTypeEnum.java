/*
 * Lists the operations a metadata generation request can carry: adding new metadata or updating
 * existing metadata.
 */
package kd.hdtc.hrdbs.common.enums;

/**
 * 元数据操作类型
 */
public enum MetadataOperateTypeEnum {

    /**
     * 新增
     */
    ADD,

    /**
     * 修改
     */
    UPDATE
}
