/*
 * Maps each list field type name to the names of the controls used for its list column, fast
 * filter, normal filter and scheme filter, and finds a constant by type name. The constructor
 * stores all five strings once and nothing changes them afterwards. Several constants hold an
 * empty string for the fast or normal filter entry, and only the two basedata types have a
 * non-empty fast filter name.
 */
package kd.hdtc.hrdbs.common.enums;

import kd.hdtc.hrdbs.common.util.StringUtils;

/**
 * 列表字段类型
 *
 */

public enum ListFieldTypeEnum {

    BASEDATAFIELD("BasedataField", "ListColumnAp", "FilterColumnAp", "CommonBaseDataFilterColumnAp", "SchemeBaseDataFilterColumnAp"),

    MULBASEDATAFIELD("MulBasedataField", "ListColumnAp", "FilterColumnAp", "CommonBaseDataFilterColumnAp", "SchemeBaseDataFilterColumnAp"),

    DATEFIELD("DateField", "DateListColumnAp", "", "CommonDateFilterColumnAp", "SchemeFilterColumnAp"),

    DATETIMEFIELD("DateTimeField", "DateListColumnAp", "", "CommonDateFilterColumnAp", "SchemeFilterColumnAp"),

    TIMEFIELD("TimeField", "TimeListColumnAp", "", "CommonDateFilterColumnAp", "SchemeFilterColumnAp"),

    DECIMALFIELD("DecimalField", "DecimalListColumnAp", "", "", "SchemeFilterColumnAp"),

    PICTUREFIELD("PictureField", "PictureListColumnAp", "", "", "SchemeFilterColumnAp"),

    CHECKBOXFIELD("CheckBoxField", "CheckBoxListColumnAp", "", "", "SchemeFilterColumnAp"),

    COMBOFIELD("ComboField", "ComboListColumnAp", "", "CommonCheckBoxFilterColumnAp", "SchemeComboFilterColumnAp"),

    MULCOMBOFIELD("MulComboField", "MulComboListColumnAp", "", "CommonCheckBoxFilterColumnAp", "SchemeComboFilterColumnAp");

    private String fieldType;

    private String listColumnAp;

    private String fastFilterColumnAp;

    private String normalFilterColumnAp;

    private String schemeFilterColumnAp;

    ListFieldTypeEnum(String fieldType, String listColumnAp, String fastFilterColumnAp,
                      String normalFilterColumnAp, String schemeFilterColumnAp) {
        this.fieldType = fieldType;
        this.listColumnAp = listColumnAp;
        this.fastFilterColumnAp = fastFilterColumnAp;
        this.normalFilterColumnAp = normalFilterColumnAp;
        this.schemeFilterColumnAp = schemeFilterColumnAp;
    }

    /**
     * Scans the constants in declaration order and returns the first whose type name matches; for
     * a name no constant carries, such as "TextField", it returns null, so callers must check.
     */
    public static ListFieldTypeEnum getFieldType(String fieldType) {
        for (ListFieldTypeEnum listFieldTypeEnum : values()) {
            if (StringUtils.equals(listFieldTypeEnum.getFieldType(), fieldType)) {
                return listFieldTypeEnum;
            }
        }
        return null;
    }

    public String getFieldType() {
        return fieldType;
    }

    public String getListColumnAp() {
        return listColumnAp;
    }

    public String getFastFilterColumnAp() {
        return fastFilterColumnAp;
    }

    public String getNormalFilterColumnAp() {
        return normalFilterColumnAp;
    }

    public String getSchemeFilterColumnAp() {
        return schemeFilterColumnAp;
    }
}
