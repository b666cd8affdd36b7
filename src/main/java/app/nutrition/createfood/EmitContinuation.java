package app.nutrition.createfood;

import app.mealplan.SwitchingFlowCollector;

public final class EmitContinuation extends Ck.c_2 {
    public Object result;
    public int label;
    public final SwitchingFlowCollector owner;

    public EmitContinuation(SwitchingFlowCollector owner, Ak.f_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit in label marks a resume, so emit continues from this object's label and
        // result.
        this.label |= Integer.MIN_VALUE;
        return owner.emit(null, this);
    }
}
