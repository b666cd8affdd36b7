/*
 * Coroutine body that records the holder's selected meal type by setting one of five boolean flags
 * on the adapter's ObvaBexViewModel, and starts a full refresh once all five are set. The values 0
 * to 4 each map to one flag; null or any other value sets none. This code only ever sets the
 * shared flags to true, so once the refresh condition is met it stays met on later runs. The body
 * has no suspension point, so invoke runs it to completion.
 */
package app.launch;

import adapters.MealProportionsAdapter;
import app.sync.lambdas.ObvaBexViewModel;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class MealSelectionEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MealTypeViewHolder $state;
    public final MealProportionsAdapter $viewModel;

    public MealSelectionEffect(MealTypeViewHolder mealTypeViewHolder, MealProportionsAdapter launchHost, Continuation continuation) {
        super(2, continuation);
        this.$state = mealTypeViewHolder;
        this.$viewModel = launchHost;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new MealSelectionEffect(this.$state, this.$viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        MealSelectionEffect effect = (MealSelectionEffect) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        effect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        MealTypeViewHolder state = this.$state;
        Integer num = state.selectedMealType;
        MealProportionsAdapter launchHost = this.$viewModel;
        ObvaBexViewModel viewModel = launchHost.viewModel;
        // Mark the selected meal type as handled
        if (num != null && num.intValue() == 0) {
            viewModel.syncPlanEnabled = true;
        } else if (num != null && num.intValue() == 1) {
            viewModel.mealPlanEnabled = true;
        } else if (num != null && num.intValue() == 2) {
            viewModel.syncFavoritesEnabled = true;
        } else if (num != null && num.intValue() == 3) {
            viewModel.notificationsEnabled = true;
        } else if (num != null && num.intValue() == 4) {
            viewModel.syncShoppingListEnabled = true;
        }
        // Once all five meal types are handled, refresh everything
        if (viewModel.syncPlanEnabled && viewModel.mealPlanEnabled && viewModel.syncFavoritesEnabled && viewModel.notificationsEnabled && viewModel.syncShoppingListEnabled) {
            // The holder's percentages are recomputed first, then the adapter is refreshed, then
            // onSavedChanged(null) is called. Example: selections of 0, 1, 2 and 3 leave the
            // refresh pending; a later 4 completes the set and runs all three calls, and every run
            // after that repeats them because the flags stay true.
            state.refreshMealPercentages();
            launchHost.adapter.refresh();
            viewModel.onSavedChanged(null);
        }
        return Unit.INSTANCE;
    }
}
