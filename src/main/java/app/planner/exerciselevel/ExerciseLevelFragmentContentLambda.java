/*
 * Produces the Compose content for the exercise-level fragment. Index 0 observes the shared user
 * LiveData as state and shows ExerciseSettingsScreen with the fragment's level view model and
 * analytics manager once a user is present. Any other index wraps a remembered index-0 instance in
 * ColorPreview. Both branches skip their body when the composer reports unchanged inputs.
 */
package app.planner.exerciselevel;

import app.util.LiveStateUtils;

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User;
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.compose.plan.exercises.activityLevel.ExerciseLevelFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;

public final class ExerciseLevelFragmentContentLambda implements Function2 {
    public final int index;
    public final ExerciseLevelFragment fragment;

    public ExerciseLevelFragmentContentLambda(ExerciseLevelFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.index) {
            case 0:
                Composer composer = (Composer) p0;
                int flag = ((Number) p1).intValue();
                // Masking the flag with 11 and finding 2 while the composer is skipping means no
                // input changed, so the group is skipped; for example flag 6 gives 2 and can skip.
                if ((flag & 11) == 2 && ((Composer) composer).getSkipping()) {
                    ((Composer) composer).skipToGroupEnd();
                } else {
                    ExerciseLevelFragment exerciseLevelFragment = this.fragment;
                    // observeAsState subscribes during composition, so each new user value from
                    // the LiveData triggers a recomposition of this block.
                    User value = (User) LiveStateUtils.observeAsState(exerciseLevelFragment.getMMenuSharedViewModels().userLiveData, composer).getValue();
                    // While no user has been emitted, the value is null and nothing is drawn in
                    // place of the settings screen.
                    if (value != null) {
                        ExerciseSettingsKt.ExerciseSettingsScreen(value, exerciseLevelFragment, exerciseLevelFragment.getLevelViewModel(), exerciseLevelFragment.getDraletoAnalyticsManager(), composer, 4672);
                    }
                }
                return Unit.INSTANCE;
            default:
                composer = (Composer) p0;
                flag = ((Number) p1).intValue();
                if ((flag & 11) == 2 && ((Composer) composer).getSkipping()) {
                    ((Composer) composer).skipToGroupEnd();
                } else {
                    // The remembered lambda wraps index 0 with the same fragment, so the settings
                    // screen is drawn inside ColorPreview and is kept across recompositions.
                    ui.theme.ColorPreviewKt.ColorPreview(false, (kotlin.jvm.functions.Function2) androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda(-804035550, true, new ExerciseLevelFragmentContentLambda(this.fragment, 0), composer, 54), composer, 48);
                }
                return Unit.INSTANCE;
        }
    }
}
