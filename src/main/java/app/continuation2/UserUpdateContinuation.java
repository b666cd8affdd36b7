/*
 * Saves the state of PlanAggregator.updateUser across suspension, with a User among its kept
 * values.
 */
package app.continuation2;

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UserUpdateContinuation extends ContinuationImpl {
    public PlanAggregator context;
    public User date;
    public Object updatedLabel;
    public int label;
    public final /* synthetic */ PlanAggregator this$0;

    public UserUpdateContinuation(PlanAggregator userPlanInteractor, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = userPlanInteractor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The result lands in updatedLabel, and the sign bit of label flags a resumption;
        // updateUser takes only the continuation, so no placeholder arguments are passed.
        this.updatedLabel = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.updateUser(this);
    }
}
