/*
 * Flow over a MutableStateFlow that wraps each downstream collector in a RecordFlowCollector and
 * collects the upstream into that wrapper. Every upstream value therefore reaches the caller only
 * through the wrapper. The kind chosen at construction fixes which mode number the wrapper gets.
 */
package app.mealplan;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class IndexedFlow2 implements kotlinx.coroutines.flow.Flow {
    public final MutableStateFlow upstream;
    /**
     * Only 0, 1 and 2 have their own cases; every other value takes the default branch.
     */
    public final int kind;

    public IndexedFlow2(MutableStateFlow upstream, int kind) {
        this.kind=kind;
        this.upstream=upstream;
    }

    @Override
    public final Object collect(kotlinx.coroutines.flow.FlowCollector flowCollector, Continuation continuation2) {
        // Every branch reports suspension after handing its collector to the upstream flow.
        switch (kind) {
            // Mode numbers passed to RecordFlowCollector are 1 for kind 0, 7 for kind 1, 17 for
            // kind 2, and 18 for anything else.
            case 0:
        this.upstream.collect(new RecordFlowCollector(flowCollector, 1), continuation2);
        return CoroutineSingletons.COROUTINE_SUSPENDED;
            case 1:
                this.upstream.collect(new RecordFlowCollector(flowCollector, 7), continuation2);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            case 2:
                this.upstream.collect(new RecordFlowCollector(flowCollector, 17), continuation2);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            default:
                this.upstream.collect(new RecordFlowCollector(flowCollector, 18), continuation2);
                return CoroutineSingletons.COROUTINE_SUSPENDED;

        }
    }
}
