/*
 * Stand-in for the platform's operation result: whether the operation succeeded and the primary
 * keys it succeeded on.
 */
package kd.bos.entity.operate.result;

import java.util.List;

public class OperationResult {

    private final boolean success;

    private final List<Object> successPkIds;

    public OperationResult(boolean success, List<Object> successPkIds) {
        this.success = success;
        this.successPkIds = successPkIds;
    }

    @Override
    public String toString() {
        return "OperationResult{success=" + success + ", successPkIds=" + successPkIds + '}';
    }
}
