/*
 * Tests the metadata generation parameters: their Bean Validation rules per group, and how a
 * field's rules, old number, basedata number and entry are built.
 */
package kd.hdtc.hrdbs.common.pojo.metadata;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.validation.ConstraintViolation;
import javax.validation.Validation;
import javax.validation.Validator;

import kd.hdtc.hrdbs.common.enums.MetadataGenTypeEnum;
import kd.hdtc.hrdbs.common.hibernate.groups.MidGroup;
import kd.hdtc.hrdbs.common.hibernate.groups.NormalGroup;

import org.junit.jupiter.api.Test;

class MetadataParamTest {

    /**
     * Built once from the default Bean Validation provider on the classpath and shared by every
     * test.
     */
    private static final Validator VALIDATOR = Validation.buildDefaultValidatorFactory().getValidator();

    /**
     * Keeps only the message texts in a sorted set, so assertions compare messages without
     * depending on violation order or property paths; with no groups given, the validator checks
     * the Default group.
     */
    private static Set<String> messages(Object bean, Class<?>... groups) {
        Set<String> messages = new TreeSet<>();
        for (ConstraintViolation<Object> violation : VALIDATOR.validate(bean, groups)) {
            messages.add(violation.getMessage());
        }
        return messages;
    }

    /**
     * A BaseParam that passes the Default group; each test breaks one or two of its fields.
     */
    private static BaseParam filledBaseParam() {
        BaseParam param = new BaseParam();
        param.setType(MetadataGenTypeEnum.NORMAL_METADATA);
        param.setParentId("pkg1");
        param.setMetadataNumber("emp_01");
        param.setMetadataName("Employee");
        param.setBizUnitId("bu1");
        param.setModelType("BaseFormModel");
        return param;
    }

    @Test
    void filledBaseParamPassesDefaultGroup() {
        assertEquals(Collections.emptySet(), messages(filledBaseParam()));
    }

    @Test
    void baseParamReportsEachBrokenRuleWithItsMessage() {
        BaseParam param = filledBaseParam();
        param.setMetadataName(null);
        // "Emp-01" breaks the number rule by its capital letter and its hyphen; both broken rules
        // are reported together with the missing name.
        param.setMetadataNumber("Emp-01");
        Set<String> expected = new TreeSet<>();
        expected.add("BaseParam prop metadataName cannot be empty");
        expected.add("The encoding can only be lowercase letters, digits, and underline '_',Please check");
        assertEquals(expected, messages(param));
        // Under MidGroup alone, refEntityNumber is required and the filled param leaves it unset,
        // so it is the only violation; the Default-group rules do not run.
        assertEquals(Collections.singleton("BaseParam prop refEntityNumber cannot be empty"),
                messages(filledBaseParam(), MidGroup.class));
    }

    @Test
    void fieldParamChecksEachRuleOnlyInItsGroup() {
        FieldParam field = new FieldParam();
        field.setNumber("age");
        // With only the number set, each group reports just its own rules: Default asks for name,
        // NormalGroup for type, MidGroup for containerNumber and oldNumber.
        assertEquals(Collections.singleton("FieldParam prop name cannot be empty"), messages(field));
        assertEquals(Collections.singleton("FieldParam prop type cannot be empty"), messages(field, NormalGroup.class));
        Set<String> mid = new TreeSet<>();
        mid.add("FieldParam prop containerNumber cannot be empty");
        // oldNumber is reported although getOldNumber would give "age": the constraint reads the
        // field, which is still null.
        mid.add("FieldParam prop oldNumber cannot be empty");
        assertEquals(mid, messages(field, MidGroup.class));
    }

    @Test
    void fieldRulesAreFilledFromDefaultsWhileExistingOnesWin() {
        Map<String, Object> defaults = new HashMap<>();
        defaults.put("a", 2);
        defaults.put("b", 3);
        FieldParam field = new FieldParam();
        field.setFieldRuleMap(new HashMap<>(Collections.singletonMap("a", 1)));
        // Merge rule traced: the field's own a=1 beats the default a=2, and the missing b is taken
        // from the defaults as 3.
        Map<String, Object> merged = field.getFieldRuleMargeDefault(defaults);
        assertEquals(1, merged.get("a"));
        assertEquals(3, merged.get("b"));

        Map<String, Object> empty = new HashMap<>();
        FieldParam blank = new FieldParam();
        blank.setFieldRuleMap(empty);
        // With an empty rule map the result equals the defaults but is a new map, and the empty
        // map set on the field stays empty.
        Map<String, Object> copied = blank.getFieldRuleMargeDefault(defaults);
        assertEquals(defaults, copied);
        assertNotSame(defaults, copied);
        assertTrue(empty.isEmpty());
        copied.put("c", 4);
        // Adding to the returned copy leaves the defaults at their 2 entries.
        assertEquals(2, defaults.size());
        // The first merge filled the field's own map in place and returned it, so a later call
        // with no defaults returns that very map object.
        assertSame(merged, field.getFieldRuleMargeDefault(Collections.emptyMap()));
    }

    @Test
    void fieldNumbersAndEntry() throws Exception {
        FieldParam field = new FieldParam();
        field.setNumber("age");
        // With no oldNumber set, getOldNumber falls back to the number.
        assertEquals("age", field.getOldNumber());
        field.setOldNumber("old_age");
        assertEquals("old_age", field.getOldNumber());

        field.addBasedataNumber("a");
        field.addBasedataNumber("b");
        // Of several basedata numbers added, getBasedataNumber gives the first one, "a".
        assertEquals("a", field.getBasedataNumber());

        assertFalse(field.isEntryField());
        field.setEntryParam(new EntryParam());
        // isEntryField turns true as soon as an EntryParam is set.
        assertTrue(field.isEntryField());
        String json = new ObjectMapper().writeValueAsString(field);
        // Jackson output leaves the entry parameter out but writes oldNumber as set.
        assertFalse(json.contains("entryParam"), json);
        assertTrue(json.contains("\"oldNumber\":\"old_age\""), json);
    }
}
