package app.nutrition.createfood;

import app.mealplan.SwitchingFlowCollector;

public final class LoadNutrientsContinuation extends Ck.c_2 {
    public SwitchingFlowCollector target;
    public String id;
    public Object result;
    public int label;
    public final SwitchingFlowCollector owner;

    public LoadNutrientsContinuation(SwitchingFlowCollector owner, Ak.f_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit in label marks a resume, so searchFoods continues from this object's label,
        // result, target and id.
        this.label |= Integer.MIN_VALUE;
        return owner.searchFoods(null, this);
    }
}
