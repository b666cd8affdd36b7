/*
 * Holds the state of PlanViewModel.insertMealItem across suspensions: an object and a MealItem
 * kept between steps, plus the resume result and step label.
 */
package app.plan;

import app.plan.banner.MealItem;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResultContinuation extends ContinuationImpl {

    public Object L$0;

    public MealItem L$1;

    public Object result;

    public int label;

    public final /* synthetic */  PlanViewModel viewModel;

    public ResultContinuation(PlanViewModel viewModel, ContinuationImpl completion) {
        super(completion);
        this.viewModel = viewModel;
    }

    @Override
    public Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        // Re-enters insertMealItem with null arguments, so the original arguments survive only in
        // these fields.
        return this.viewModel.insertMealItem(null, null, this);
    }

}
