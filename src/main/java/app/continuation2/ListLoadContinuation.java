/*
 * Saves the state of PlanRepository.loadLists across suspension, including two lists and an
 * ArrayList.
 */
package app.continuation2;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ListLoadContinuation extends ContinuationImpl {
    public PlanRepository context;
    public List date;
    public Object current;
    public Object updatedLabel;
    public List entries;
    public ArrayList tokenId;
    public int label;
    public final /* synthetic */ PlanRepository this$0;

    public ListLoadContinuation(PlanRepository planRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = planRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The result lands in updatedLabel, and the sign bit of label flags a resumption.
        // loadLists is re-entered with nulls and must take its values from these fields.
        this.updatedLabel = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.loadLists(null, null, this);
    }
}
