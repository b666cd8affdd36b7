package app.planner.exerciselevel;

import functions.Function0;

import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.compose.plan.exercises.activityLevel.ExerciseLevelActivity;

/**
 * Returns the activity's current default ViewModel factory each time it is invoked.
 */
public final class ActivityViewModelProviderLambda implements Function0 {
    public final ExerciseLevelActivity activity;

    public ActivityViewModelProviderLambda(ExerciseLevelActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        return activity.getDefaultViewModelProviderFactory();
    }
}
