package app.mealplan;

import com.dalrivo.technologies.Draleto.refactor.ui.mealPlanBuilder.MealPlanBuilderActivity;

/**
 * Returns the activity's default ViewModel factory, read each time invoke runs.
 */
public final class ActivityViewModelFactory implements Jk.a_2 {
    public final MealPlanBuilderActivity activity;

    public ActivityViewModelFactory(MealPlanBuilderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        return activity.getDefaultViewModelProviderFactory();
    }
}
