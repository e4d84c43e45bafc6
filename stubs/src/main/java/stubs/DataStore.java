/*
 * Stand-in for the platform's database: one in-memory store of rows per entity, shared by the
 * data, operation and integration stand-ins.
 */
package stubs;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import kd.bos.dataentity.entity.DynamicObject;

public class DataStore {

    private static final Map<String, List<DynamicObject>> ROWS = new ConcurrentHashMap<>();

    public static List<DynamicObject> rows(String entity) {
        return ROWS.computeIfAbsent(entity, it -> new CopyOnWriteArrayList<>());
    }
}
