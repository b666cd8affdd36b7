/*
 * View model for the create-recipe screen; its state lives in a single MutableStateFlow that
 * starts with a default CreateRecipeUIState.
 */
package app.recipe.ui;

import androidx.lifecycle.MutableLiveData;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import app.cooking.CookingStateRepository;
import app.coroutine.RecipeSaver;
import app.recipe.usecases.PhotoUseCase;

import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseViewModel;

public final class CreateRecipeViewModel extends BaseViewModel {
    /** s10v4: the create/edit-recipe sheet's state (RecipeComposables.recipeDetailScreen); the actions
     *  that change it are in CreateRecipeViewModelExt.kt. */
    public final MutableStateFlow<CreateRecipeUIState> uiState = StateFlowKt.MutableStateFlow(new CreateRecipeUIState());

    /**
     * Field initializers run before this body, so uiState already holds a fresh default
     * CreateRecipeUIState once construction finishes, whatever the arguments are.
     */
    public CreateRecipeViewModel(RecipeSaver recipeRepository, PhotoUseCase photoUseCase, CookingStateRepository productScanner) {
        new MutableLiveData();
        new MutableLiveData();
        new MutableLiveData();
    }
}
