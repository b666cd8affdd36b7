/*
 * Resume frame for MealRepository.updateMealCalories, re-entered with null, 0.0 and four more
 * nulls before this object, so the original double argument is not replayed.
 */
package app.healthconnect2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UpdateMealCaloriesContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final MealRepository outer;

    public UpdateMealCaloriesContinuation(MealRepository outer, ContinuationImpl completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object b) {
        result = b;
        label |= 0x80000000;
        Object r = outer.updateMealCalories( null, 0.0, null, null, null, null, this);
        return r;
    }
}
