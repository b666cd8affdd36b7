/*
 * Wraps a MealPlanBuilderActivity in a Kotlin no-argument function that returns the activity's
 * default ViewModel provider factory.
 */
package app.mealplan;

import com.dalrivo.technologies.Draleto.refactor.ui.mealPlanBuilder.MealPlanBuilderActivity;
import kotlin.jvm.functions.Function0;

public final class ActivityDefaultFactoryLambda implements Function0 {
    public final MealPlanBuilderActivity activity;

    public ActivityDefaultFactoryLambda(MealPlanBuilderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // Fetched from the activity on each call, never cached.
        return activity.getDefaultViewModelProviderFactory();
    }
}
