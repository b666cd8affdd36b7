/*
 * Hands out either the view-model store or the default creation extras of an activity as a
 * no-argument function, picked by an index fixed at construction.
 */
package app.planner.exerciselevel;


import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.compose.plan.exercises.activityLevel.ExerciseLevelActivity;
import kotlin.jvm.functions.Function0;

public final class ActivityViewModelStoreLambda implements Function0 {
    public final int index;
    public final ExerciseLevelActivity activity;

    public ActivityViewModelStoreLambda(ExerciseLevelActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // Indices 0 and 2 return the store; 1 and every other value, such as 3 or -1, fall through
        // to the default creation extras.
        switch (this.index) {
            case 0:
                return activity.getViewModelStore();
            case 1:
                return activity.getDefaultViewModelCreationExtras();
            case 2:
                return activity.getViewModelStore();
            default:
                return activity.getDefaultViewModelCreationExtras();
        }
    }
}
