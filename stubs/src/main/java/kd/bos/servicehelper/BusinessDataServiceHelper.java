/*
 * Stand-in for the platform's data service: loads the rows of an entity that pass every filter
 * from the in-memory store, each as a copy holding the selected fields.
 */
package kd.bos.servicehelper;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import stubs.DataStore;

public class BusinessDataServiceHelper {

    public static DynamicObject[] load(String entity, String selectFields, QFilter[] filters) {
        List<DynamicObject> result = new ArrayList<>();
        for (DynamicObject row : DataStore.rows(entity)) {
            boolean pass = true;
            for (QFilter filter : filters) {
                pass = pass && filter.test(row);
            }
            if (pass) {
                DynamicObject copy = new DynamicObject();
                for (String field : selectFields.split(",")) {
                    copy.set(field.trim(), row.get(field.trim()));
                }
                result.add(copy);
            }
        }
        return result.toArray(new DynamicObject[0]);
    }
}
