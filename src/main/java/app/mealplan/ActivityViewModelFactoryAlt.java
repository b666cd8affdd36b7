/*
 * Adapts a MealPlanBuilderActivity to Function0, returning its default ViewModel provider factory
 * on each invocation.
 */
package app.mealplan;

import com.dalrivo.technologies.Draleto.refactor.ui.mealPlanBuilder.MealPlanBuilderActivity;
import kotlin.jvm.functions.Function0;

public final class ActivityViewModelFactoryAlt implements Function0 {
    public final MealPlanBuilderActivity activity;

    public ActivityViewModelFactoryAlt(MealPlanBuilderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // Returned as Object because Function0 is used here without a type argument.
        return activity.getDefaultViewModelProviderFactory();
    }
}
