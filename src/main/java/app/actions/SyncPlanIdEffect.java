/*
 * Coroutine body that copies the current user's ObvaBexID from the plan UI state into the view
 * model's plan-id trigger. It reads the state once when it runs and never suspends, so a later
 * change to the user takes effect only on a fresh launch.
 */
package app.actions;

import app.plan.banner.PlanUiState;
import app.sync.lambdas.ObvaBexViewModel;
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import androidx.compose.runtime.MutableState;

public final class SyncPlanIdEffect extends SuspendLambda implements Function2<CoroutineScope, Continuation<?>, Object> {
    public final ObvaBexViewModel $planViewModel;
    public final MutableState<PlanUiState> $userState;

    public SyncPlanIdEffect(ObvaBexViewModel obvaBexViewModel, MutableState<PlanUiState> mutableState2, Continuation continuation) {
        super(2, continuation);
        this.$planViewModel = obvaBexViewModel;
        this.$userState = mutableState2;
    }

    /**
     * Each run gets a new instance that keeps the same view model and state, as the coroutine
     * machinery requires.
     */
    public final Continuation create(Object value, Continuation completion) {
        return new SyncPlanIdEffect(this.$planViewModel, this.$userState, completion);
    }

    public final Object invoke(CoroutineScope coroutineScope, Continuation<?> continuation2) {
        return ((SyncPlanIdEffect) create(coroutineScope, continuation2)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure($result);
        User user = this.$userState.getValue().getUser();
        Unit unit = Unit.INSTANCE;
        String planId;
        // With no user, or a user without an ObvaBexID, the trigger is left as it was rather than
        // cleared, so an earlier id stays in place.
        if (user == null || (planId = user.getObvaBexID()) == null) {
            return unit;
        }
        // Writing the trigger value is the only side effect of a run.
        this.$planViewModel.getPlanIdTrigger().setValue(planId);
        return unit;
    }
}
