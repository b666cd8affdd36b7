package app.recipe.ui;

import androidx.lifecycle.MutableLiveData;

import app.cooking.CookingStateRepository;
import app.coroutine.RecipeSaver;
import app.recipe.usecases.PhotoUseCase;

import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseViewModel;

public final class CreateRecipeViewModel extends BaseViewModel {
    public CreateRecipeViewModel(RecipeSaver recipeRepository, PhotoUseCase photoUseCase, CookingStateRepository productScanner) {
        new MutableLiveData();
        new MutableLiveData();
        new MutableLiveData();
    }
}
