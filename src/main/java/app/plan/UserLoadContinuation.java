/*
 * Holds the state of PlanViewModel.startFirebaseRealTimeSyncAndAwaitFirstData across suspensions:
 * a view model, a User, values typed im.s_2 and im.t_2, and an int kept between steps, plus the
 * resume result and label.
 */
package app.plan;

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UserLoadContinuation extends ContinuationImpl {

    public PlanViewModel L$0;

    public User L$1;

    public im.s_2 L$2;

    public im.t_2 L$3;

    public int I$0;

    public Object result;

    public int label;

    public final /* synthetic */  PlanViewModel viewModel;

    public UserLoadContinuation(PlanViewModel viewModel, ContinuationImpl completion) {
        super(completion);
        this.viewModel = viewModel;
    }

    @Override
    public Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        // Re-enters the sync method with only the view model and this continuation, so values
        // needed after a resume come from these fields.
        return app.plan.PlanViewModel.startFirebaseRealTimeSyncAndAwaitFirstData(this.viewModel, this);
    }

}
