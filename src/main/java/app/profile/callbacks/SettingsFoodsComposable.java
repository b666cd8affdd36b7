/*
 * Compose content for SettingsFoodsFragment, chosen by switchingField. Value 0 gathers the
 * fragment's view models, helpers and current user into a ComposeParams and renders them through
 * MealPlanSection.renderMealPlan. Any other value wraps a new case-0 instance of this class in
 * ThemeKt.ColorPreview, so the outer instance must have a non-zero switchingField and it builds
 * the inner one itself. Both branches skip their work when Compose reports the group unchanged and
 * the composer allows skipping, and they return Unit either way.
 */
package app.profile.callbacks;

import account.AccountViewModel;

import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams;
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.profile.SettingsFoodsFragment;

import ui.configureplan.ConfigurationPlanViewModel;

import app.database.tab.DatabaseViewModel;

import app.plan3.ExerciseSearchViewModel;

import fasting.FastingViewModel;

import app.callbacks.MealPlanSection;

import app.menu.MenuViewModel;

import app.plan.PlanViewModel;

import app.nutrition.progress.ProgressTrackerViewModel2;

import app.support.SupportHelper;

import theme.ThemeKt;

import app.healthconnect2.LogEventTracker;
import app.healthconnect2.UserRepository;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class SettingsFoodsComposable implements Function2 {
    /**
     * 0 selects the meal plan content; every other value selects the themed wrapper.
     */
    public final int switchingField;
    public final SettingsFoodsFragment fragment;

    public SettingsFoodsComposable(SettingsFoodsFragment settingsFoodsFragment, int switchingField) {
        this.switchingField = switchingField;
        this.fragment = settingsFoodsFragment;
    }

    @Override
    public final Object invoke(Object composerObject, Object changed) {
        switch (this.switchingField) {
            case 0:
                composerObject = (Composer) composerObject;

                // Renders unless nothing changed and the composer can skip
                if ((((Number) changed).intValue() & 11) != 2 || !((Composer) composerObject).getSkipping()) {

                    // planViewModelLazy is read twice below: once for planViewModel and once to
                    // reach the user repository.
                    SettingsFoodsFragment settingsFoodsFragment = this.fragment;

                    MenuViewModel menuViewModel = (MenuViewModel) settingsFoodsFragment.menuViewModel.getValue();
                    PlanViewModel planViewModel = (PlanViewModel) this.fragment.planViewModelLazy.getValue();
                    DatabaseViewModel databaseViewModel = (DatabaseViewModel) this.fragment.databaseViewModel.getValue();
                    ConfigurationPlanViewModel configurationPlanViewModel = (ConfigurationPlanViewModel) this.fragment.configurationPlanViewModel.getValue();
                    ExerciseSearchViewModel exerciseSearchViewModel = (ExerciseSearchViewModel) this.fragment.exerciseSearchViewModel.getValue();
                    ProgressTrackerViewModel2 progressTrackerViewModel = (ProgressTrackerViewModel2) this.fragment.progressTrackerViewModel.getValue();
                    FamilyPlanViewModel familyPlanViewModel = (FamilyPlanViewModel) this.fragment.familyPlanViewModel.getValue();
                    // The repository is reached through the plan view model's userFetchUseCase.
                    // Its currentUser is read once, when the params are built, so it reflects the
                    // repository at this recomposition.
                    UserRepository userRepository = ((PlanViewModel) this.fragment.planViewModelLazy.getValue()).userFetchUseCase.repository;

                    FastingViewModel fastingViewModel = (FastingViewModel) this.fragment.fastingViewModel.getValue();
                    SupportHelper draletoUtilsRefactor = this.fragment.getDraletoUtilsRefactor();
                    LogEventTracker draletoAnalyticsManager = this.fragment.getDraletoAnalyticsManager();
                    AccountViewModel accountViewModel = (AccountViewModel) this.fragment.accountViewModel.getValue();

                    // The arguments are positional, so each one must stay in the slot that
                    // ComposeParams declares for it; every slot not filled from the fragment is
                    // passed null.
                    ComposeParams composeParams = new ComposeParams(
                            settingsFoodsFragment,
                            menuViewModel,
                            planViewModel,
                            databaseViewModel,
                            configurationPlanViewModel,
                            exerciseSearchViewModel,
                            progressTrackerViewModel,

                            draletoUtilsRefactor,
                            familyPlanViewModel,

                            fastingViewModel,

                            null,

                            userRepository.currentUser,
                            null,

                            draletoAnalyticsManager,
                            accountViewModel,
                            null,
                            null,
                            null,
                            null,

                            null,
                            null,
                            null,
                            null,
                            null,
                            null,

                            33526784,
                            null
                    );
                    // The current composer is passed on, so the meal plan content composes inside
                    // this group.
                    MealPlanSection.renderMealPlan(composeParams, (Composer) composerObject, 8);
                    return Unit.INSTANCE;
                } else {

                    Composer composerImpl = (Composer) composerObject;
                    // Skipping keeps what this group emitted last time and reads no view model.
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;

            default:

                // Any switchingField other than 0 takes this branch.
                Composer composer = (Composer) composerObject;


                if ((((Number) changed).intValue() & 11) != 2 || !((Composer) composer).getSkipping()) {

                    // rememberComposableLambda keeps one lambda for this call site under the given
                    // key and updates it with the fresh case-0 instance each time this branch
                    // runs; ColorPreview gets false as its first argument.
                    ThemeKt.ColorPreview(false, ComposableLambdaKt.rememberComposableLambda(-1878486842, true, new SettingsFoodsComposable(this.fragment, 0), composer, 54), composer, 48);
                } else {

                    Composer composerImpl = (Composer) composer;
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
