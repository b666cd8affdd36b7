/*
 * Resume frame for AppRepository.fetchAppConfig; no field holds the two original arguments, and
 * invokeSuspend re-enters the method with both as null, passing this object last.
 */
package app.healthconnect2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchAppConfigContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final AppRepository outer;

    public FetchAppConfigContinuation(AppRepository outer, ContinuationImpl completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        return outer.fetchAppConfig(null, null, this);
    }
}
