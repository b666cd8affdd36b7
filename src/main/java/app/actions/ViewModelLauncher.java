/*
 * Implements StringSuspendAction by running a QueryStringCoroutine for the given string on the IO
 * scheduler, inside the view model's scope, and suspending until it finishes.
 */
package app.actions;

import androidx.lifecycle.ViewModelKt;
import app.plan.PlanViewModel;
import app.plan.QueryStringCoroutine;
import app.plan2.StringSuspendAction;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.scheduling.DefaultIoScheduler;
import kotlinx.coroutines.scheduling.DefaultScheduler;

public final class ViewModelLauncher implements StringSuspendAction {

    public final PlanViewModel planViewModel;

    public ViewModelLauncher(PlanViewModel planViewModel) {
        this.planViewModel = planViewModel;
    }

    @Override
    public final Object submit(String str, Continuation continuation2) {
        PlanViewModel planViewModel = this.planViewModel;
        CoroutineScope viewModelScope = ViewModelKt.getViewModelScope(planViewModel);
        DefaultScheduler defaultScheduler = DefaultScheduler.INSTANCE;
        // The async job belongs to viewModelScope, not to the caller. Cancelling the caller stops
        // only the wait, and the query keeps running until the view model scope ends.
        Object objAwait = BuildersKt.async(viewModelScope, DefaultIoScheduler.INSTANCE, CoroutineStart.DEFAULT, new QueryStringCoroutine(planViewModel, str, null)).await(continuation2);
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // The awaited value, or the suspended marker, is returned unchanged.
        return objAwait;
    }
}
