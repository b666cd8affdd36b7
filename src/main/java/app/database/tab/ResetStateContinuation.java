/*
 * Coroutine body that resets the database view model's recipe screen state. It emits a value on
 * the activity manager's flow, then copies the current recipe UI state with new arguments and
 * stores the copy through updateRecipeUiState. invoke runs it once on a fresh instance and returns
 * Unit.
 */
package app.database.tab;

import app.recipe.ui.CreateRecipeUIState;
import belderia.HealthConstants;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ResetStateContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DatabaseViewModel viewModel;

    public ResetStateContinuation(DatabaseViewModel viewModel, Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object object, Continuation completion) {
        return new ResetStateContinuation(viewModel, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        ResetStateContinuation lambda = (ResetStateContinuation) create(p1, (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(object);
        DatabaseViewModel databaseViewModel = viewModel;
        // The emit runs before the recipe state is read and replaced.
        databaseViewModel.activityManager.flow.emit(null, HealthConstants.INSTANCE);
        // The copy is based on this snapshot, so a change made between this read and the update
        // below would be overwritten.
        CreateRecipeUIState recipeUiState = (CreateRecipeUIState) databaseViewModel.recipeUiStateFlow.getValue();
        // The copy replaces the state as a whole through updateRecipeUiState rather than being
        // changed in place.
        databaseViewModel.updateRecipeUiState(CreateRecipeUIState.copy(recipeUiState, true, false, false,
                null, null, null, null, null, null, null, null, false, null, null, null, null, null, 268435452));
        return Unit.INSTANCE;
    }
}
