/*
 * Holds the resume state of MealPlanCollector.emit between suspensions: the resume result and the
 * step label.
 */
package app.plan;

import app.mealplan.MealPlanCollector;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowCollectContinuation extends ContinuationImpl {

    public Object result;

    public int label;

    public final /* synthetic */  MealPlanCollector collector;

    public FlowCollectContinuation(MealPlanCollector collector, Continuation completion) {
        super(completion);
        this.collector = collector;
    }

    @Override
    public Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        // Re-enters emit with a null value and this continuation, so the original value is not
        // passed again.
        return this.collector.emit(null, this);
    }

}
