/*
 * Holds the resume state of PlanViewModel.fetchChangedDailyRecords between suspensions: the result
 * it was resumed with and its step label.
 */
package app.plan;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DataLoadContinuation extends ContinuationImpl {

    public Object result;

    public int label;

    public final /* synthetic */  PlanViewModel viewModel;

    public DataLoadContinuation(PlanViewModel viewModel, ContinuationImpl completion) {
        super(completion);
        this.viewModel = viewModel;
    }

    @Override
    public Object invokeSuspend(Object $result) {
        this.result = $result;
        // Or-ing in the sign bit turns a label of 1 into -2147483647, while the low bits still
        // carry the step.
        this.label |= Integer.MIN_VALUE;
        return app.plan.PlanViewModel.fetchChangedDailyRecords(this.viewModel, null, this);
    }

}
