/*
 * Composable content lambda that draws one of two UiUtils sections for a user and a
 * CreateRecipeUIState, passing onUpdate through unchanged.
 */
package app.recipe.ui;

import app.macros.calc.UiUtils;

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;



public final class PhotoPickerAction implements Function2 {
    /**
     * Selects the section: 0 draws RecipeNutritionSection, and any other value draws
     * RecipeMetricsCard.
     */
    public final int mode;
    public final User user;
    public final CreateRecipeUIState state;
    public final Function1 onUpdate;

    public PhotoPickerAction(User user, CreateRecipeUIState createRecipeUIState, Function1 onUpdate, int flags, int mode) {
        this.mode = mode;
        this.user = user;
        this.state = createRecipeUIState;
        this.onUpdate = onUpdate;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // Both branches build their changed flags from RecomposeScopeImplKt.updateChangedFlags(1)
        // rather than from the incoming changed argument, and each returns Unit after drawing.
        switch (this.mode) {
            case 0:
                UiUtils.RecipeNutritionSection(this.user, this.state, this.onUpdate, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            default:
                UiUtils.RecipeMetricsCard(this.user, this.state, this.onUpdate, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
        }
    }
}
