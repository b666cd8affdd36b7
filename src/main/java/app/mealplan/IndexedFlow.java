/*
 * Flow that wraps a StateFlow and, on each collect, subscribes a RecordFlowCollector built around
 * the downstream collector and an integer code chosen by kind. Collection of a StateFlow never
 * completes normally, so collect starts it and then returns COROUTINE_SUSPENDED in every branch.
 * Each collect call builds its own wrapper, so separate collectors do not share one.
 */
package app.mealplan;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.StateFlow;

public final class IndexedFlow implements Flow {
    public final StateFlow source;
    public final int kind;

    public IndexedFlow(StateFlow source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation completion) {
        // Kinds 0 to 3 map to codes 0, 2, 9 and 14; any other kind, including negatives, maps to
        // 20.
        switch (this.kind) {
            case 0: {
                RecordFlowCollector recordCollector = new RecordFlowCollector(collector, 0);
                source.collect(recordCollector, completion);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
            case 1: {
                RecordFlowCollector recordCollector = new RecordFlowCollector(collector, 2);
                source.collect(recordCollector, completion);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
            case 2: {
                RecordFlowCollector recordCollector = new RecordFlowCollector(collector, 9);
                source.collect(recordCollector, completion);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
            case 3: {
                RecordFlowCollector recordCollector = new RecordFlowCollector(collector, 14);
                source.collect(recordCollector, completion);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
            default: {
                RecordFlowCollector recordCollector = new RecordFlowCollector(collector, 20);
                source.collect(recordCollector, completion);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
        }
    }
}
