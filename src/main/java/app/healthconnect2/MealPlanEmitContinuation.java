package app.healthconnect2;

import app.mealplan.MealPlanCollector;

import Ak.f_2;
import Ck.c_2;

public final class MealPlanEmitContinuation extends c_2 {
    public Object result;
    public int label;
    public final MealPlanCollector outer;

    /**
     * The completion here is an f_2 rather than a c_2, and it is passed straight to super.
     */
    public MealPlanEmitContinuation(MealPlanCollector outer, f_2 completion) {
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
