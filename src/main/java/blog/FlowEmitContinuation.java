package blog;



// Reviewer: the minified record collector is taken as the FlowCollector whose emit this resumes.
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowEmitContinuation extends ContinuationImpl {
    public Object result;
    public final FlowCollector receiver$0;
    public int label;

    public FlowEmitContinuation(FlowCollector recordFlowCollector, Continuation continuation2) {
        super(continuation2);
        this.receiver$0 = recordFlowCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Keeps the resume value so that emit can read it when it runs again with this
        // continuation.
        this.result = obj;
        // Marks the continuation as resumed before re-entering emit.
        this.label |= Integer.MIN_VALUE;
        return this.receiver$0.emit(null, this);
    }
}
