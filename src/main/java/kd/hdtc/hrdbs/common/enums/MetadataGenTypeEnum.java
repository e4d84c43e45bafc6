/*
 * Lists the kinds of metadata generation, each carrying a string code from "1" for the middle
 * table to "7" for the extended mobile layout; BaseParam requires one of them as its type.
 */
package kd.hdtc.hrdbs.common.enums;

/**
 * 元数据生成类型
 */
public enum MetadataGenTypeEnum {

    /**
     * 中间表创建
     */
    MID_TABLE("1"),

    /**
     * 一般元数据创建
     */
    NORMAL_METADATA("2"),

    /**
     * 扩展元数据创建
     */
    EXTEND_METADATA("3"),

    /**
     * 扩展分录元数据创建
     */
    EXTEND_ENTRY_METADATA("4"),

    /**
     * 移动端布局元数据创建
     */
    MOBILE_LAYOUT_METADATA("5"),

    /**
     * PC端布局元数据创建
     */
    PC_LAYOUT_METADATA("6"),

    /**
     * 扩展移动端布局元数据创建
     */
    EXTEND_MOBILE_LAYOUT_METADATA("7");


    private String type;

    MetadataGenTypeEnum(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
