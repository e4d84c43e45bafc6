/*
 * Tests finding a list field's column and filter controls by its type name.
 */
package kd.hdtc.hrdbs.common.enums;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

/**
 * Every test here goes through getFieldType, the lookup by type name, and then reads the control
 * names the found constant carries.
 */
class ListFieldTypeEnumTest {

    @Test
    void eachTypeGivesItsControls() {
        // Round trip over all constants: each constant's own type name must lead back to that same
        // constant, so two constants sharing a name, or a name the lookup misses, fail here.
        for (ListFieldTypeEnum type : ListFieldTypeEnum.values()) {
            assertEquals(type, ListFieldTypeEnum.getFieldType(type.getFieldType()));
        }
        ListFieldTypeEnum basedata = ListFieldTypeEnum.getFieldType("MulBasedataField");
        assertEquals("FilterColumnAp", basedata.getFastFilterColumnAp());
        assertEquals("CommonBaseDataFilterColumnAp", basedata.getNormalFilterColumnAp());
        assertEquals("SchemeBaseDataFilterColumnAp", basedata.getSchemeFilterColumnAp());
        assertEquals("PictureListColumnAp", ListFieldTypeEnum.getFieldType("PictureField").getListColumnAp());
        assertEquals("DecimalListColumnAp", ListFieldTypeEnum.getFieldType("DecimalField").getListColumnAp());
        // DateField has a constant, but its fast filter control is expected as an empty string
        // rather than null.
        assertEquals("", ListFieldTypeEnum.getFieldType("DateField").getFastFilterColumnAp());
        // A type name with no constant gives null instead of throwing, so callers must check the
        // result before reading its controls.
        assertNull(ListFieldTypeEnum.getFieldType("TextField"));
    }
}
