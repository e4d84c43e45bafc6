/*
 * Holds the list page settings for one field: whether it joins the fast, scheme, normal query or
 * header filter bars, whether it shows as a column or a hyperlink, and whether it is visible. It
 * is a plain mutable bean; FieldParam keeps one of these per field.
 */
package kd.hdtc.hrdbs.common.pojo.metadata;

/**
 * 列表字段参数
 *
 */
public class FieldListParam {


    /**
     * 列表字段编码
     */
    private String fieldListNumber;

    /**
     * 列表字段名称
     */
    private String fieldListName;


    /**
     * 快速过滤栏
     */
    private boolean fastFilter;

    /**
     * 方案过滤栏
     */
    private boolean schemeFilter;

    /**
     * 普通查询过滤条件
     */
    private boolean normalQueryFilter;

    /**
     * 列表展示字段
     */
    private boolean tableHeader = true;

    /**
     * 表头过滤栏
     */
    private boolean tableHeaderFilter;

    /**
     * 列表超链接
     */
    private boolean hyperLink = false;

    /**
     * 列表显示
     */
    private boolean visible = true;


    /**
     * No constraint is declared, so the number may be null or empty.
     */
    public String getFieldListNumber() {
        return fieldListNumber;
    }

    public void setFieldListNumber(String fieldListNumber) {
        this.fieldListNumber = fieldListNumber;
    }

    public String getFieldListName() {
        return fieldListName;
    }

    public void setFieldListName(String fieldListName) {
        this.fieldListName = fieldListName;
    }

    /**
     * Defaults to false, like the other filter flags, so a field joins no filter bar unless
     * enabled.
     */
    public boolean isFastFilter() {
        return fastFilter;
    }

    public void setFastFilter(boolean fastFilter) {
        this.fastFilter = fastFilter;
    }

    public boolean isSchemeFilter() {
        return schemeFilter;
    }

    public void setSchemeFilter(boolean schemeFilter) {
        this.schemeFilter = schemeFilter;
    }

    public boolean isNormalQueryFilter() {
        return normalQueryFilter;
    }

    public void setNormalQueryFilter(boolean normalQueryFilter) {
        this.normalQueryFilter = normalQueryFilter;
    }

    /**
     * Defaults to true, so a field is shown as a list column unless this is turned off.
     */
    public boolean isTableHeader() {
        return tableHeader;
    }

    public void setTableHeader(boolean tableHeader) {
        this.tableHeader = tableHeader;
    }

    public boolean isTableHeaderFilter() {
        return tableHeaderFilter;
    }

    public void setTableHeaderFilter(boolean tableHeaderFilter) {
        this.tableHeaderFilter = tableHeaderFilter;
    }

    public boolean isHyperLink() {
        return hyperLink;
    }

    public void setHyperLink(boolean hyperLink) {
        this.hyperLink = hyperLink;
    }

    /**
     * Also defaults to true, while hyperLink defaults to false.
     */
    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
