/*
 * Stand-in for the platform's operation service: runs an operation on stored rows by primary key;
 * "enable" marks those rows enabled, and any other operation fails.
 */
package kd.bos.servicehelper.operation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.operate.result.OperationResult;
import stubs.DataStore;

public class OperationServiceHelper {

    public static OperationResult executeOperate(String operationKey, String entity, Object[] pks, OperateOption option) {
        List<Object> done = new ArrayList<>();
        if (!"enable".equals(operationKey)) {
            return new OperationResult(false, done);
        }
        List<Object> wanted = Arrays.asList(pks);
        for (DynamicObject row : DataStore.rows(entity)) {
            if (wanted.contains(row.getPkValue())) {
                row.set("enable", "1");
                done.add(row.getPkValue());
            }
        }
        return new OperationResult(done.size() == pks.length, done);
    }
}
