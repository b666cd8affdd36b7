package ui.configureplan;

/**
 * Holds the result and label of a suspended loadPlanData call. invokeSuspend stores the result and
 * calls back in with this continuation.
 */
public final class SuspendCallContinuation extends Ck.c_2 {
    public Object result;
    public int label;
    public final ConfigurationPlanViewModel viewModel;

    public SuspendCallContinuation(ConfigurationPlanViewModel configurationPlanViewModel, Ck.c_2 continuation) {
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
