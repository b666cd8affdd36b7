/*
 * Compose content lambda for MealPlanBuilderActivity that shows the showRalveVelScreen screen and
 * passes it a BarGrouping tied to the activity.
 */
package app.mealplan;

import app.nutrition.createfood.FoodScanScreensKt;
import app.paywall.ProviderSwitch;

import com.dalrivo.technologies.Draleto.refactor.ui.mealPlanBuilder.MealPlanBuilderActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;

public final class MealPlanBuilderContentLambda implements Function2 {
    public final MealPlanBuilderActivity activity;

    public MealPlanBuilderContentLambda(MealPlanBuilderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // changed carries the Compose change flags for this call.
        Composer composer2 = (Composer) composer;
        // Skip the group when nothing changed and the composer allows skipping
        if (((((Number) changed).intValue() & 11) == 2 && ((Composer) composer2).getSkipping())) {
            ((Composer) composer2).skipToGroupEnd();
        } else {
            // A new ProviderSwitch and a new BarGrouping are created on each recomposition that
            // isn't skipped, and the BarGrouping receives this activity.
            FoodScanScreensKt.showRalveVelScreen(6, new ProviderSwitch(15), new BarGrouping(activity, 1), composer2);
        }
        return Unit.INSTANCE;
    }
}
