/*
 * Carries the common input for one metadata generation request, guarded by Bean Validation
 * annotations that apply only when a validator runs, since the setters check nothing.
 * Default-group constraints require type, parentId, metadataName, metadataNumber, bizUnitId and
 * modelType, while refEntityNumber is checked only when the MidGroup group is validated.
 * metadataNumber must be 1 to 25 lowercase letters, digits or underscores, so "emp_01" passes and
 * "Emp-01" fails. autoGenTableName starts true and can only be switched off.
 */
package kd.hdtc.hrdbs.common.pojo.metadata;

import java.util.Date;
import java.util.Map;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;

import kd.hdtc.hrdbs.common.enums.MetadataGenTypeEnum;
import kd.hdtc.hrdbs.common.hibernate.annotate.MidNotNull;
import kd.hdtc.hrdbs.common.hibernate.groups.MidGroup;

import org.hibernate.validator.constraints.Length;

/**
 * 元数据参数基类
 *
 */
public class BaseParam {


    /**
     * 元数据类型
     */
    @NotNull(message = "BaseParam prop type cannot be empty")
    private MetadataGenTypeEnum type;

    /**
     * 应用标识
     */
    private String appId;

    /**
     * 要创建的元数据上级包标识
     */
    @NotBlank(message = "BaseParam prop parentId cannot be empty")
    private String parentId;

    /**
     * 元数据编码
     * 必录、编码长度最大为25、字符类型为小写字母、数字、下划线
     */
    @Length(max = 25, message = "The metadata identifier exceeds the maximum length 25,Please check")
    @NotBlank(message = "BaseParam prop metadataNumber cannot be empty")
    @Pattern(regexp = "^[0-9a-z_]{1,}$", message = "The encoding can only be lowercase letters, digits, and underline '_',Please check")
    private String metadataNumber;
    /**
     * 扩展元数据编码
     */
    private String extMetadataNumber;

    /**
     * 元数据名称
     * 长度最大为60
     */
    @Length(max = 60, message = "The metadata name exceeds the maximum length 60,Please check")
    @NotBlank(message = "BaseParam prop metadataName cannot be empty")
    private String metadataName;

    /**
     * 元数据构建参考实体编码
     */
    @MidNotNull(message = "BaseParam prop refEntityNumber cannot be empty", groups = {MidGroup.class})
    private String refEntityNumber;

    /**
     * 实体更新时间
     */
    private Date refEntityModifyTime;

    /**
     * 业务单元id
     */
    @NotNull(message = "BaseParam prop bizUnitId cannot be empty")
    private String bizUnitId;

    @Length(max = 25, message = "The name of the metadata table exceeds the maximum length 25,Please check")
    private String tableName;

    /**
     * Defaults to true; there is no setter, so cancelAutoTableName is the only way to change it.
     */
    private boolean autoGenTableName = true;


    /**
     * Carries no constraint and may stay null.
     */
    private String entityId;

    @NotNull(message = "BaseParam prop modelType cannot be empty")
    private String modelType;

    /**
     * 字段规则设置
     */
    private Map<String, Object> normalFieldRuleMap;

    /**
     * 其他类型的规则设置
     */
    private Map<String, Object> otherRuleMap;

    /**
     * Leaves every field null except autoGenTableName, so a fresh instance fails Default-group
     * validation until the required fields are set.
     */
    public BaseParam() {
    }


    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getMetadataNumber() {
        return metadataNumber;
    }

    /**
     * Stores the value unchecked; the pattern and the 25-character limit are enforced only when
     * the object is validated.
     */
    public void setMetadataNumber(String metadataNumber) {
        this.metadataNumber = metadataNumber;
    }

    public String getMetadataName() {
        return metadataName;
    }

    public void setMetadataName(String metadataName) {
        this.metadataName = metadataName;
    }

    public String getRefEntityNumber() {
        return refEntityNumber;
    }

    public void setRefEntityNumber(String refEntityNumber) {
        this.refEntityNumber = refEntityNumber;
    }

    /**
     * Returns the stored Date object itself, so changing it changes this parameter.
     */
    public Date getRefEntityModifyTime() {
        return refEntityModifyTime;
    }

    public void setRefEntityModifyTime(Date refEntityModifyTime) {
        this.refEntityModifyTime = refEntityModifyTime;
    }

    public String getBizUnitId() {
        return bizUnitId;
    }

    public void setBizUnitId(String bizUnitId) {
        this.bizUnitId = bizUnitId;
    }

    /**
     * Returns the stored map itself; edits through it change this object, and it is null until
     * set.
     */
    public Map<String, Object> getNormalFieldRuleMap() {
        return normalFieldRuleMap;
    }

    public void setNormalFieldRuleMap(Map<String, Object> normalFieldRuleMap) {
        this.normalFieldRuleMap = normalFieldRuleMap;
    }

    public Map<String, Object> getOtherRuleMap() {
        return otherRuleMap;
    }

    public void setOtherRuleMap(Map<String, Object> otherRuleMap) {
        this.otherRuleMap = otherRuleMap;
    }


    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public MetadataGenTypeEnum getType() {
        return type;
    }

    public void setType(MetadataGenTypeEnum type) {
        this.type = type;
    }

    public String getModelType() {
        return modelType;
    }

    public void setModelType(String modelType) {
        this.modelType = modelType;
    }

    public String getExtMetadataNumber() {
        return extMetadataNumber;
    }

    public void setExtMetadataNumber(String extMetadataNumber) {
        this.extMetadataNumber = extMetadataNumber;
    }

    /**
     * One-way switch: once called, isAutoGenTableName stays false for the life of the object.
     */
    public void cancelAutoTableName() {
        this.autoGenTableName = false;
    }

    public boolean isAutoGenTableName() {
        return autoGenTableName;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }
}
