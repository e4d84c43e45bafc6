/*
 * Describes one field to be generated, on top of the number and other node data inherited from
 * NodeParam. name must always be non-blank, type is checked only in the NormalGroup group, and
 * containerNumber and oldNumber only in the MidGroup group. A field may nest further FieldParam
 * objects for its basedata and currency counterparts, may belong to an entry through entryParam,
 * and carries a rule map that getFieldRuleMargeDefault can fill from defaults. autoGenFieldName
 * starts true and can only be switched off.
 */
package kd.hdtc.hrdbs.common.pojo.metadata;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import javax.validation.constraints.NotBlank;

import kd.hdtc.hrdbs.common.hibernate.annotate.MidNotNull;
import kd.hdtc.hrdbs.common.hibernate.annotate.NormalNotNull;
import kd.hdtc.hrdbs.common.hibernate.groups.MidGroup;
import kd.hdtc.hrdbs.common.hibernate.groups.NormalGroup;
import kd.hdtc.hrdbs.common.pojo.NodeParam;
import kd.hdtc.hrdbs.common.util.CollectionUtils;
import kd.hdtc.hrdbs.common.util.StringUtils;

/**
 * 字段参数对象
 *
 */
public class FieldParam extends NodeParam {


    /**
     * 字段名称
     * 必录
     */
    @NotBlank(message = "FieldParam prop name cannot be empty")
    private String name;

    /**
     * 字段类型
     */
    @NormalNotNull(message = "FieldParam prop type cannot be empty", groups = {NormalGroup.class})
    private String type;
    /**
     * 字段对应业务容器的编码
     */
    @MidNotNull(message = "FieldParam prop containerNumber cannot be empty", groups = {MidGroup.class})
    private String containerNumber;


    /**
     * 字段对应的oldNumber编码
     */
    @MidNotNull(message = "FieldParam prop oldNumber cannot be empty", groups = {MidGroup.class})
    private String oldNumber;

    /**
     * 是否构建成基础资料属性
     */
    private boolean basedata;

    /**
     * 基础资料字段
     */
    private FieldParam baseDataFieldParam;

    /**
     * 币别关联字段
     */
    private FieldParam currencyFieldParam;

    /**
     * 基础资料编码
     */
    private String basedataNumber;

    /**
     * 基础资料关联属性编码
     */
    private String basedataPropNumber;

    /**
     * 关联属性来源
     */
    private List<String> basedataRefProp;

    /**
     * 最终声明的关联属性编码
     */
    private String matchedBasedataPropNumber;

    /**
     * isv拓展
     */
    private String isv;

    /**
     * 当前字段是否分录字段
     */
    @JsonIgnore
    private EntryParam entryParam;

    /**
     * 是否隐藏字段
     */
    private boolean invisible;

    /**
     * 是否自动生成字段名称
     */
    private boolean autoGenFieldName = true;


    /**
     * 规则属性
     */
    private Map<String, Object> fieldRuleMap;

    /**
     * 字段顺序标识
     */
    private int index;

    private String tableField;

    /**
     * May be null; nothing here creates a FieldListParam on demand.
     */
    private FieldListParam fieldListParam;


    public String getIsv() {
        return isv;
    }

    public void setIsv(String isv) {
        this.isv = isv;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContainerNumber() {
        return containerNumber;
    }

    public void setContainerNumber(String containerNumber) {
        this.containerNumber = containerNumber;
    }

    /**
     * Falls back to the number inherited from NodeParam when oldNumber is empty, so with oldNumber
     * unset and number "age" it returns "age"; the MidGroup check reads the field, not this
     * getter.
     */
    public String getOldNumber() {
        if (StringUtils.isNotEmpty(oldNumber)) {
            return oldNumber;
        }
        return this.getNumber();
    }

    public void setOldNumber(String oldNumber) {
        this.oldNumber = oldNumber;
    }

    public boolean isBasedata() {
        return basedata;
    }

    public void setBasedata(boolean basedata) {
        this.basedata = basedata;
    }

    public String getBasedataNumber() {
        return basedataNumber;
    }

    public void setBasedataNumber(String basedataNumber) {
        this.basedataNumber = basedataNumber;
    }

    public String getBasedataPropNumber() {
        return basedataPropNumber;
    }

    public void setBasedataPropNumber(String basedataPropNumber) {
        this.basedataPropNumber = basedataPropNumber;
    }


    public Map<String, Object> getFieldRuleMap() {
        return fieldRuleMap;
    }

    public void setFieldRuleMap(Map<String, Object> fieldRuleMap) {
        this.fieldRuleMap = fieldRuleMap;
    }

    /**
     * Defaults to 0 when never set.
     */
    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isInvisible() {
        return invisible;
    }

    public void setInvisible(boolean invisible) {
        this.invisible = invisible;
    }

    /**
     * The nested FieldParam is held by reference, so later changes to it show up here too.
     */
    public FieldParam getBaseDataFieldParam() {
        return baseDataFieldParam;
    }

    public void setBaseDataFieldParam(FieldParam baseDataFieldParam) {
        this.baseDataFieldParam = baseDataFieldParam;
    }

    public FieldParam getCurrencyFieldParam() {
        return currencyFieldParam;
    }

    public void setCurrencyFieldParam(FieldParam currencyFieldParam) {
        this.currencyFieldParam = currencyFieldParam;
    }

    /**
     * Set-once variant of setBasedataNumber: it writes only while the current value is empty, so
     * after addBasedataNumber("a") then addBasedataNumber("b") the value stays "a", whereas
     * setBasedataNumber always overwrites.
     */
    public void addBasedataNumber(String basedataNumber) {
        if (StringUtils.isEmpty(this.basedataNumber)) {
            this.basedataNumber = basedataNumber;
        }
    }

    public String getMatchedBasedataPropNumber() {
        return matchedBasedataPropNumber;
    }

    public void setMatchedBasedataPropNumber(String matchedBasedataPropNumber) {
        this.matchedBasedataPropNumber = matchedBasedataPropNumber;
    }


    /**
     * Fills missing rules from defaultRuleMap and returns the stored map, which is changed in
     * place; an empty defaultRuleMap merges nothing and the stored map, possibly null, is returned
     * as is.
     */
    public Map<String, Object> getFieldRuleMargeDefault(Map<String, Object> defaultRuleMap) {
        if (CollectionUtils.isNotEmpty(defaultRuleMap)) {
            margeDefaultRule(defaultRuleMap);
        }
        return fieldRuleMap;
    }

    /**
     * Existing entries win: with fieldRuleMap {a=1} and defaults {a=2, b=3} the result is {a=1,
     * b=3}.
     */
    private void margeDefaultRule(Map<String, Object> defaultRuleMap) {
        if (CollectionUtils.isEmpty(fieldRuleMap)) {
            // An empty rule map, even a non-null one passed to setFieldRuleMap, is replaced by a
            // new HashMap copy of the defaults, so the defaults map is never modified and the loop
            // below then adds nothing.
            fieldRuleMap = Maps.newHashMap(defaultRuleMap);
        }
        for (Map.Entry<String, Object> defaultRuleEntry : defaultRuleMap.entrySet()) {
            // computeIfAbsent also fills a key mapped to null, and a null default value adds no
            // entry, so {a=null} with defaults {a=2} becomes {a=2}.
            fieldRuleMap.computeIfAbsent(defaultRuleEntry.getKey(), it -> defaultRuleEntry.getValue());
        }
    }


    /**
     * One-way switch; there is no setter to make autoGenFieldName true again.
     */
    public void cancelAutoGenFieldName() {
        this.autoGenFieldName = false;
    }

    public boolean isAutoGenFieldName() {
        return autoGenFieldName;
    }

    /**
     * entryParam is excluded from Jackson serialization, so after a JSON round trip isEntryField
     * is false until this is called again.
     */
    public void setEntryParam(EntryParam entryParam) {
        this.entryParam = entryParam;
    }

    public EntryParam getEntryParam() {
        return entryParam;
    }

    /**
     * A field counts as an entry field exactly when an EntryParam is attached.
     */
    public boolean isEntryField() {
        return this.entryParam != null;
    }

    public String getTableField() {
        return tableField;
    }

    public void setTableField(String tableField) {
        this.tableField = tableField;
    }

    public List<String> getBasedataRefProp() {
        return basedataRefProp;
    }

    public void setBasedataRefProp(List<String> basedataRefProp) {
        this.basedataRefProp = basedataRefProp;
    }

    public FieldListParam getFieldListParam() {
        return fieldListParam;
    }

    public void setFieldListParam(FieldListParam fieldListParam) {
        this.fieldListParam = fieldListParam;
    }

    /**
     * Prints the raw oldNumber field rather than the NodeParam fallback from getOldNumber, and
     * calls toString on the nested basedata and currency FieldParams and on entryParam, so their
     * text is embedded in full.
     */
    @Override
    public String toString() {
        return "FieldParam{" +
                "name='" + name + '\'' +
                ", type='" + type + '\'' +
                ", containerNumber='" + containerNumber + '\'' +
                ", oldNumber='" + oldNumber + '\'' +
                ", basedata=" + basedata +
                ", baseDataFieldParam=" + baseDataFieldParam +
                ", currencyFieldParam=" + currencyFieldParam +
                ", basedataNumber='" + basedataNumber + '\'' +
                ", basedataPropNumber='" + basedataPropNumber + '\'' +
                ", basedataRefProp=" + basedataRefProp +
                ", matchedBasedataPropNumber='" + matchedBasedataPropNumber + '\'' +
                ", entryParam=" + entryParam +
                ", invisible=" + invisible +
                ", autoGenFieldName=" + autoGenFieldName +
                ", fieldRuleMap=" + fieldRuleMap +
                ", index=" + index +
                ", tableField='" + tableField + '\'' +
                ", fieldListParam=" + fieldListParam +
                '}';
    }
}
