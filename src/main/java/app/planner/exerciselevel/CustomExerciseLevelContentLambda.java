/*
 * Builds the Compose content for the custom exercise-level fragment as a two-argument function
 * that takes a Composer and an integer change flag. Index 0 gathers the fragment's menu, plan,
 * exercise and level view models, its utility helper and the user data from the plan view model's
 * repository, then renders ProfileSettingsScreen with them. Any other index wraps a remembered
 * index-0 instance inside ColorPreview, so the profile content draws within that theme wrapper.
 * Both branches skip their body when Compose reports the inputs unchanged.
 */
package app.planner.exerciselevel;

import app.healthconnect2.UserRepository;
import app.menu.MenuViewModels2;
import app.plan.PlanViewModel;
import app.plan3.ExerciseSearchViewModel;
import core.AppUtilsRefactor;
import ui.configureplan.ConfigurationPlanViewModel;

import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams;
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.compose.plan.exercises.activityLevel.CustomExerciseLevelFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;

public final class CustomExerciseLevelContentLambda implements Function2 {
    public final int index;
    public final CustomExerciseLevelFragment fragment;

    public CustomExerciseLevelContentLambda(CustomExerciseLevelFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.index) {
            case 0:
                Composer composer = (Composer) p0;
                int flag = ((Number) p1).intValue();
                // When the flag bits masked by 11 equal 2 and the composer is skipping, nothing
                // changed, so the group is skipped instead of recomposed; flag 2 skips, while flag
                // 3 gives 3 and recomposes.
                if ((flag & 11) == 2 && ((Composer) composer).getSkipping()) {
                    ((Composer) composer).skipToGroupEnd();
                } else {
                    CustomExerciseLevelFragment customExerciseLevelFragment = this.fragment;
                    MenuViewModels2 menuViewModel = customExerciseLevelFragment.getMMenuSharedViewModels();
                    PlanViewModel planViewModel = customExerciseLevelFragment.getMPlanViewmodel();
                    // Reading the lazy holders creates these view models on first composition if
                    // they have not been created yet.
                    ConfigurationPlanViewModel exerciseViewModel = (ConfigurationPlanViewModel) customExerciseLevelFragment.exerciseViewModelLazy.getValue();
                    ExerciseSearchViewModel levelViewModel = (ExerciseSearchViewModel) customExerciseLevelFragment.levelViewModelLazy.getValue();
                    // The plan view model's data sources and their userRepository must be non-null
                    // here, because userData is read from them without a check.
                    UserRepository userRepository = customExerciseLevelFragment.getMPlanViewmodel().dataSources.userRepository;
                    AppUtilsRefactor draletoUtilsRefactor = customExerciseLevelFragment.getDraletoUtilsRefactor();
                    // ComposeParams is filled by position: the fragment, the view models, the
                    // utility helper and the user data go into their slots, and every other slot
                    // is null.
                    ProfileSettingsScreen.renderContent(new ComposeParams(customExerciseLevelFragment, menuViewModel, planViewModel, null, exerciseViewModel, levelViewModel, null,
                            draletoUtilsRefactor, null, null, null, userRepository.userData, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, 33526784, null), composer, 8);
                }
                return Unit.INSTANCE;
            default:
                composer = (Composer) p0;
                flag = ((Number) p1).intValue();
                if ((flag & 11) == 2 && ((Composer) composer).getSkipping()) {
                    ((Composer) composer).skipToGroupEnd();
                } else {
                    // rememberComposableLambda keeps one index-0 instance across recompositions,
                    // so ColorPreview receives the same content object instead of a new one on
                    // each pass.
                    ui.theme.ColorPreviewKt.ColorPreview(false, (kotlin.jvm.functions.Function2) androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda(1826597698, true, new CustomExerciseLevelContentLambda(this.fragment, 0), composer, 54), composer, 48);
                }
                return Unit.INSTANCE;
        }
    }
}
