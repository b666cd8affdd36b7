package app.actions;

import app.draleto.support.MutableState2;
import app.plan.banner.PlanUiState;
import app.sync.lambdas.ObvaBexViewModel;
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User;
import im.CoroutineScope;
import kotlin2.Unit;
import kotlin2.coroutines.Continuation2;
import kotlin2.coroutines.internal.SuspendLambda;
import kotlin2.coroutines.intrinsics.CoroutineSingletons;
import kotlin2.functions.Function2;

/**
 * Copies the current user's plan sync ID into the view model's trigger once per launch. It does
 * not observe later user changes.
 */
public final class SyncPlanIdEffect extends SuspendLambda implements Function2<CoroutineScope, Continuation2<?>, Object> {
    public final ObvaBexViewModel $planViewModel;
    public final MutableState2<PlanUiState> $userState;

    public SyncPlanIdEffect(ObvaBexViewModel obvaBexViewModel, MutableState2<PlanUiState> mutableState2, Continuation2 continuation) {
        this.$planViewModel = obvaBexViewModel;
        this.$userState = mutableState2;
        super(2, continuation);
    }

    public final Continuation2 create(Object value, Continuation2 completion) {
        return new SyncPlanIdEffect(this.$planViewModel, this.$userState, completion);
    }

    public final Object invoke(CoroutineScope coroutineScope, Continuation2<?> continuation2) {
        return ((SyncPlanIdEffect) create(coroutineScope, continuation2)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        com.bumptech.glide.d_2.U($result);
        User user = this.$userState.getValue().user;
        Unit unit = Unit.INSTANCE;
        String planId;
        // With no user or no plan sync ID, the trigger keeps its previous value. It is never set
        // to null here.
        if (user == null || (planId = user.getObvaBexID()) == null) {
            return unit;
        }
        this.$planViewModel.planIdTrigger.setValue(planId);
        return unit;
    }
}
