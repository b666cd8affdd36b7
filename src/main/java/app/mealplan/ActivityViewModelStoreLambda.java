/*
 * Kotlin no-argument function that returns either the activity's ViewModelStore or its default
 * ViewModel creation extras, depending on the mode fixed at construction.
 */
package app.mealplan;

import com.dalrivo.technologies.Draleto.refactor.ui.mealPlanBuilder.MealPlanBuilderActivity;
import kotlin.jvm.functions.Function0;

public final class ActivityViewModelStoreLambda implements Function0 {
    /**
     * The even values 0 to 8 select the ViewModelStore; every other value, odd or outside that
     * range, selects the creation extras.
     */
    public final int mode;
    public final MealPlanBuilderActivity activity;

    public ActivityViewModelStoreLambda(MealPlanBuilderActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // For example, mode 4 returns getViewModelStore(), while mode 9 or -1 falls through to
        // default and returns getDefaultViewModelCreationExtras().
        switch (mode) {
            case 0:
                return activity.getViewModelStore();
            case 1:
                return activity.getDefaultViewModelCreationExtras();
            case 2:
                return activity.getViewModelStore();
            case 3:
                return activity.getDefaultViewModelCreationExtras();
            case 4:
                return activity.getViewModelStore();
            case 5:
                return activity.getDefaultViewModelCreationExtras();
            case 6:
                return activity.getViewModelStore();
            case 7:
                return activity.getDefaultViewModelCreationExtras();
            case 8:
                return activity.getViewModelStore();
            default:
                return activity.getDefaultViewModelCreationExtras();
        }
    }
}
