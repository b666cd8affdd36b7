/*
 * Behaves the same as ActivityViewModelFactoryLambda: a no-argument function that returns the
 * captured activity's default view-model provider factory when called.
 */
package app.planner.exerciselevel;


import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.compose.plan.exercises.activityLevel.ExerciseLevelActivity;
import kotlin.jvm.functions.Function0;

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
