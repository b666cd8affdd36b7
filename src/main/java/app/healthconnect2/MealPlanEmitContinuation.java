package app.healthconnect2;

import app.mealplan.MealPlanCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;


public final class MealPlanEmitContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final MealPlanCollector outer;

    /**
     * The completion here is an Continuation rather than a ContinuationImpl, and it is passed straight to super.
     */
    public MealPlanEmitContinuation(MealPlanCollector outer, Continuation completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        return outer.emit(null, this);
    }
}
