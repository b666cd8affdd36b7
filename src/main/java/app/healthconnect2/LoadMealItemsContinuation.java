/*
 * Resume frame for MealRepository.loadMealItems; here the continuation is the first parameter, so
 * re-entry passes this object first and null for the two that follow.
 */
package app.healthconnect2;

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food;
import kotlin.coroutines.jvm.internal.ContinuationImpl;


// ─── Continuations ────────────────────────────────────────────────────────────

public final class LoadMealItemsContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    /**
     * food is the only value kept across suspension.
     */
    public Food food;
    public final MealRepository outer;

    public LoadMealItemsContinuation(MealRepository outer, ContinuationImpl completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object b) {
        result = b;
        label |= 0x80000000;
        Object r = outer.loadMealItems(this, null, null);
        return r;
    }
}
