package app.database.tab;

import coroutines.Continuation2;
import intrinsics.CoroutineSingletons;
import lambdas.SuspendLambda;
import functions.Function2;
import app.recipe.ui.CreateRecipeUIState;
import belderia.HealthConstants;
import kotlin2.Unit;
import com.bumptech.glide.d_2;

/**
 * Suspend block that emits HealthConstants.INSTANCE and then replaces the recipe UI state.
 */
public final class ResetStateContinuation extends SuspendLambda implements Function2 {
    public final DatabaseViewModel viewModel;

    public ResetStateContinuation(DatabaseViewModel viewModel, Continuation2 completion) {
        super(2, completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation2 create(Object object, Continuation2 completion) {
        return new ResetStateContinuation(viewModel, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        ResetStateContinuation lambda = (ResetStateContinuation) create(p1, (Continuation2) p2);
        Unit unit = Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        d_2.U(object);
        DatabaseViewModel databaseViewModel = viewModel;
        // The emit happens before the recipe state is replaced, so it always comes first.
        databaseViewModel.activityManager.flow.emit(null, HealthConstants.INSTANCE);
        // The new state is copied from this snapshot, so fields that copy does not override keep
        // the values read here.
        CreateRecipeUIState recipeUiState = (CreateRecipeUIState) databaseViewModel.recipeUiStateFlow.getValue();
        databaseViewModel.updateRecipeUiState(CreateRecipeUIState.copy(recipeUiState, true, false, false,
                null, null, null, null, null, null, null, null, false, null, null, null, null, null, 268435452));
        return Unit.INSTANCE;
    }
}
