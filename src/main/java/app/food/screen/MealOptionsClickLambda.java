/*
 * A no-argument callback that opens an options menu anchored to a View. kind decides how the value
 * in menuState is read: kind 0 treats it as a FoodUiState and calls its meal options menu
 * callback, and any other kind treats it as a RecipeUiState. Both skip the call while loading.
 */
package app.food.screen;

import android.view.View;

import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.food.dataclass.FoodUiState;
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.recipeDescription.dataclass.RecipeUiState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.MutableState;

public final class MealOptionsClickLambda implements Function0 {
    public final int kind;
    public final View anchor;
    public final MutableState menuState;

    public MealOptionsClickLambda(View anchor, MutableState menuState, int kind) {
        this.kind = kind;
        this.anchor = anchor;
        this.menuState = menuState;
    }

    @Override
    public final Object invoke() {
        switch(this.kind) {
            case 0:
                // The state is read again on each click, so the latest value is used; a value
                // whose type does not match kind fails the cast.
                if (!((FoodUiState) this.menuState.getValue()).isLoading()) {
                    ((FoodUiState) this.menuState.getValue()).getOnClickedMealOptionsMenu().invoke(this.anchor);
                }

                return Unit.INSTANCE;
            default:
                if (!((RecipeUiState) this.menuState.getValue()).isLoading()) {
                    ((RecipeUiState) this.menuState.getValue()).getOpenRecipeMenu().invoke(this.anchor); // the recipe state names its menu callback openRecipeMenu
                }

                return Unit.INSTANCE;
        }
    }
}
