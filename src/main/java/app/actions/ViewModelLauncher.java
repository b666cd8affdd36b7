package app.actions;

import androidx.lifecycle.ViewModelKt;
import app.plan.PlanViewModel;
import app.plan.QueryStringCoroutine;
import app.plan2.StringSuspendAction;
import im.CoroutineLauncher;
import im.CoroutineScope;
import im.Dispatchers;
import coroutines2.scheduling.DefaultScheduler;
import coroutines2.scheduling.IoScheduler;
import kotlin2.coroutines.Continuation2;
import kotlin2.coroutines.intrinsics.CoroutineSingletons;

/**
 * Runs the string query in the view model's scope and suspends until it finishes.
 */
public final class ViewModelLauncher implements StringSuspendAction {

    public final PlanViewModel planViewModel;

    public ViewModelLauncher(PlanViewModel planViewModel) {
        this.planViewModel = planViewModel;
    }

    @Override
    public final Object submit(String str, Continuation2 continuation2) {
        PlanViewModel planViewModel = this.planViewModel;
        CoroutineScope viewModelScope = ViewModelKt.getViewModelScope(planViewModel);
        DefaultScheduler defaultScheduler = Dispatchers.DEFAULT;
        // Because the job lives in viewModelScope, it is cancelled when the view model is cleared.
        // await rethrows the query's failure to the caller.
        Object objAwait = CoroutineLauncher.async(viewModelScope, IoScheduler.INSTANCE, new QueryStringCoroutine(planViewModel, str, null), 2).await(continuation2);
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        return objAwait;
    }
}
