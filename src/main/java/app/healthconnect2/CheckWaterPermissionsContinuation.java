/*
 * Resume frame for HealthConnectSync.checkWaterPermissions, which takes only a continuation, so
 * re-entry needs no placeholder arguments and the class declares no fields besides result, label
 * and outer.
 */
package app.healthconnect2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CheckWaterPermissionsContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final HealthConnectSync outer;

    public CheckWaterPermissionsContinuation(HealthConnectSync outer, ContinuationImpl completion) {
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
