package app.planner.exerciselevel;

import functions.Function0;

import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.compose.plan.exercises.activityLevel.ExerciseLevelActivity;

/**
 * Returns the activity's default ViewModel factory, read again on every call rather than captured
 * once.
 */
public final class ActivityViewModelFactoryLambda implements Function0 {
    public final ExerciseLevelActivity activity;

    public ActivityViewModelFactoryLambda(ExerciseLevelActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        return this.activity.getDefaultViewModelProviderFactory();
    }
}
