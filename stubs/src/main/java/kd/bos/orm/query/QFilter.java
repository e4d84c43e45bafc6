/*
 * Stand-in for the platform's query filter: a property compared with a value; the "in" compare
 * passes a row whose property is one of the values of a collection or array.
 */
package kd.bos.orm.query;

import java.util.Arrays;
import java.util.Collection;

import kd.bos.dataentity.entity.DynamicObject;

public class QFilter {

    private final String property;

    private final String cp;

    private final Object value;

    public QFilter(String property, String cp, Object value) {
        this.property = property;
        this.cp = cp;
        this.value = value;
    }

    public boolean test(DynamicObject row) {
        if (!"in".equalsIgnoreCase(cp)) {
            throw new UnsupportedOperationException("QFilter compare " + cp);
        }
        Collection<?> values = value instanceof Object[] ? Arrays.asList((Object[]) value) : (Collection<?>) value;
        return values.contains(row.get(property));
    }
}
