/*
 * Function0 holding a MealPlanBuilderActivity; invoking it returns that activity's default
 * ViewModel provider factory.
 */
package app.mealplan;

import com.dalrivo.technologies.Draleto.refactor.ui.mealPlanBuilder.MealPlanBuilderActivity;
import kotlin.jvm.functions.Function0;

public final class ActivityViewModelFactoryCopy implements Function0 {
    public final MealPlanBuilderActivity activity;

    public ActivityViewModelFactoryCopy(MealPlanBuilderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // No caching: each call goes back to the activity's getter.
        return activity.getDefaultViewModelProviderFactory();
    }
}
