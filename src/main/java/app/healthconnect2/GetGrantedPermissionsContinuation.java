/*
 * Resume frame for HealthConnectSync.getGrantedPermissions: invokeSuspend stores the awaited
 * outcome, which may be a value or a wrapped failure, in result and re-enters the method with this
 * object as its only argument.
 */
package app.healthconnect2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// ─── Continuations ──────────────────────────────────────────────────────────────

public final class GetGrantedPermissionsContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final HealthConnectSync outer;

    public GetGrantedPermissionsContinuation(HealthConnectSync outer, ContinuationImpl completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        return outer.getGrantedPermissions(this);
    }
}
