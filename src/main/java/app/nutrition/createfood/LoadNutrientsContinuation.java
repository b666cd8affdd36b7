/*
 * Resumes a suspended SwitchingFlowCollector.searchFoods call. invokeSuspend stores the result,
 * sets label's sign bit, and calls searchFoods again with a null argument. The target and id
 * fields are not filled in here, so searchFoods can read those values only from this frame.
 */
package app.nutrition.createfood;

import app.mealplan.SwitchingFlowCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadNutrientsContinuation extends ContinuationImpl {
    public SwitchingFlowCollector target;
    public String id;
    public Object result;
    public int label;
    public final SwitchingFlowCollector owner;

    public LoadNutrientsContinuation(SwitchingFlowCollector owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return owner.searchFoods(null, this);
    }
}
