/*
 * Holds every input needed to generate a piece of metadata: base and table settings, containers,
 * buttons, operations, list settings, fields, entries, form plugins, permission dimensions, mobile
 * layout fields and the operation type. Builders fill it either through setters or by adding to
 * the lists and maps the getters return, because every collection starts empty and non-null and
 * each getter hands back the live instance. The "other" map is a free-form extension slot reached
 * only through addOther and getOtherInfo, which carry no typing, so whoever reads a value must
 * know the type its writer stored.
 */
package kd.hdtc.hrdbs.common.pojo.metadata;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import kd.hdtc.hrdbs.common.enums.MetadataOperateTypeEnum;

/**
 * 元数据生成参数
 */
public class MetadataGenParam {

    /**
     * 基本信息
     */
    private BaseParam baseParam;
    /**
     * 表参数
     */
    private TableParam tableParam;
    /**
     * 容器集合
     */
    private List<ContainerParam> containerParamList = Lists.newArrayListWithExpectedSize(10);
    /**
     * 按钮集合
     */
    private List<ButtonParam> buttonParamList = Lists.newArrayListWithExpectedSize(10);
    /**
     * 操作集合
     */
    private List<OperationParam> operationParamList = Lists.newArrayListWithExpectedSize(10);
    /**
     * 列表构造参数
     */
    private ListParam listParam;
    /**
     * 字段集合
     */
    private List<FieldParam> fieldParamList = Lists.newArrayListWithExpectedSize(10);
    /**
     * 分录集合
     */
    private List<EntryParam> entryParamList = Lists.newArrayListWithExpectedSize(10);
    /**
     * 表单插件集合
     */
    private List<FormPluginParam> formPluginParamList = Lists.newArrayListWithExpectedSize(10);
    /**
     * 权限维度
     */
    private Map<String, Object> permissionDimension = Maps.newHashMapWithExpectedSize(16);
    /**
     * 移动端布局显示字段
     */
    private List<String> mobileLayoutShowFieldList = Lists.newArrayListWithExpectedSize(10);

    /**
     * These buttons are kept apart from buttonParamList. The list starts empty and is only read or
     * replaced through its own getter and setter, and nothing here merges it with the other button
     * list.
     */
    private List<ButtonParam> formShowBtnList = Lists.newArrayListWithExpectedSize(10);

    /**
     * 预留Map，便于实现扩展业务需求
     */
    private Map<String, Object> other = Maps.newHashMapWithExpectedSize(16);
    /**
     * 容器对应处理对象
     */
    private Map<String, Map<String, Object>> containerHandleMap = Maps.newHashMapWithExpectedSize(16);
    /**
     * This field has no default, so it stays null until setMetadataOperateTypeEnum is called.
     */
    private MetadataOperateTypeEnum metadataOperateTypeEnum;

    /**
     * Returns the map itself, so entries the caller adds land directly in this object.
     */
    public Map<String, Map<String, Object>> getContainerHandleMap() {
        return containerHandleMap;
    }

    public void setContainerHandleMap(Map<String, Map<String, Object>> containerHandleMap) {
        this.containerHandleMap = containerHandleMap;
    }

    public List<ButtonParam> getFormShowBtnList() {
        return formShowBtnList;
    }

    public void setFormShowBtnList(List<ButtonParam> formShowBtnList) {
        this.formShowBtnList = formShowBtnList;
    }

    public BaseParam getBaseParam() {
        return baseParam;
    }

    public void setBaseParam(BaseParam baseParam) {
        this.baseParam = baseParam;
    }

    public TableParam getTableParam() {
        return tableParam;
    }

    public void setTableParam(TableParam tableParam) {
        this.tableParam = tableParam;
    }

    public List<ContainerParam> getContainerParamList() {
        return containerParamList;
    }

    /**
     * Replaces the list instance rather than copying into it; passing null drops the empty
     * default, and the getter then returns null.
     */
    public void setContainerParamList(List<ContainerParam> containerParamList) {
        this.containerParamList = containerParamList;
    }

    public List<FieldParam> getFieldParamList() {
        return fieldParamList;
    }

    public void setFieldParamList(List<FieldParam> fieldParamList) {
        this.fieldParamList = fieldParamList;
    }

    public List<FormPluginParam> getFormPluginParamList() {
        return formPluginParamList;
    }

    public void setFormPluginParamList(List<FormPluginParam> formPluginParamList) {
        this.formPluginParamList = formPluginParamList;
    }

    /**
     * Stores into the extension map; any existing value under the same key is overwritten, and the
     * backing HashMap also accepts a null key or value.
     */
    public void addOther(String otherKey, Object value) {

        this.other.put(otherKey, value);

    }

    /**
     * The cast is unchecked and T is inferred from the call site, so a type mismatch shows up as a
     * ClassCastException where the result is assigned, not here; a key that is absent yields null.
     */
    public <T> T getOtherInfo(String otherKey) {
        return (T) this.other.get(otherKey);
    }

    public MetadataOperateTypeEnum getMetadataOperateTypeEnum() {
        return metadataOperateTypeEnum;
    }

    public void setMetadataOperateTypeEnum(MetadataOperateTypeEnum metadataOperateTypeEnum) {
        this.metadataOperateTypeEnum = metadataOperateTypeEnum;
    }

    public List<EntryParam> getEntryParamList() {
        return entryParamList;
    }

    public void setEntryParamList(List<EntryParam> entryParamList) {
        this.entryParamList = entryParamList;
    }

    public List<ButtonParam> getButtonParamList() {
        return buttonParamList;
    }

    public void setButtonParamList(List<ButtonParam> buttonParamList) {
        this.buttonParamList = buttonParamList;
    }

    public List<OperationParam> getOperationParamList() {
        return operationParamList;
    }

    public void setOperationParamList(List<OperationParam> operationParamList) {
        this.operationParamList = operationParamList;
    }

    public ListParam getListParam() {
        return listParam;
    }

    public void setListParam(ListParam listParam) {
        this.listParam = listParam;
    }

    public List<String> getMobileLayoutShowFieldList() {
        return mobileLayoutShowFieldList;
    }

    public void setMobileLayoutShowFieldList(List<String> mobileLayoutShowFieldList) {
        this.mobileLayoutShowFieldList = mobileLayoutShowFieldList;
    }

    public Map<String, Object> getPermissionDimension() {
        return permissionDimension;
    }

    public void setPermissionDimension(Map<String, Object> permissionDimension) {
        this.permissionDimension = permissionDimension;
    }
}
