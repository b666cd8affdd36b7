/*
 * Continuation for MealsRepository.loadMeals that saves no locals, only the resume value and the
 * step label, and loadMeals takes it as its sole argument when re-entered.
 */
package app.meal.sync;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MealsResumeState extends ContinuationImpl {
    public Object result;
    public int label;
    public final MealsRepository machine;

    public MealsResumeState(MealsRepository mealsRepository, Continuation continuation) {
        super(continuation);
        machine = mealsRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return machine.loadMeals(this);
    }
}
