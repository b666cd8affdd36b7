/*
 * Continuation record for ConfigurationPlanViewModel.loadPlanData. It keeps the last resumed
 * result and a state label, and on resumption calls loadPlanData again with itself so that the
 * call carries on from the saved label.
 */
package ui.configureplan;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendCallContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ConfigurationPlanViewModel viewModel;

    public SuspendCallContinuation(ConfigurationPlanViewModel configurationPlanViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = configurationPlanViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the continuation as resumed before re-entering the suspend call
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.loadPlanData(this, null, null);
    }
}
