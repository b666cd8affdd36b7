package app.healthconnect2;

import Ck.c_2;

/**
 * This keeps result and label for HealthConnectSync.checkWaterPermissions, which is re-entered
 * with only this object as its argument.
 */
public final class CheckWaterPermissionsContinuation extends c_2 {
    public Object result;
    public int label;
    public final HealthConnectSync outer;

    public CheckWaterPermissionsContinuation(HealthConnectSync outer, c_2 completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        return outer.checkWaterPermissions(this);
    }
}
