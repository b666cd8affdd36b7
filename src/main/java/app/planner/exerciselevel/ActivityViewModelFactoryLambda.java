/*
 * Supplies an activity's default view-model provider factory as a no-argument Kotlin function,
 * reading it from the activity each time invoke runs.
 */
package app.planner.exerciselevel;


import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.compose.plan.exercises.activityLevel.ExerciseLevelActivity;
import kotlin.jvm.functions.Function0;

public final class ActivityViewModelFactoryLambda implements Function0 {
    public final ExerciseLevelActivity activity;

    public ActivityViewModelFactoryLambda(ExerciseLevelActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // The factory is fetched at call time rather than at construction, so a lazy view-model
        // delegate reads it only when first needed.
        return this.activity.getDefaultViewModelProviderFactory();
    }
}
