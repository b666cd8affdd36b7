/*
 * Compose content for SettingsGoalCaloriesMacrosFragment, chosen by switchingField. Value 0 builds
 * a ComposeParams from the fragment's view models, helpers and current user and hands it, with the
 * composer, to com.bumptech.glide.d_2.h. Any other value wraps a new case-0 instance in
 * ThemeKt.ColorPreview through rememberComposableLambda. Each branch skips when Compose reports no
 * change and the composer can skip. The fragment's view-model fields are not named after the types
 * they are cast to; the type is fixed by each cast.
 */
package app.profile.callbacks;

import account.AccountViewModel;

import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams;
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.profile.SettingsGoalCaloriesMacrosFragment;

import ui.configureplan.ConfigurationPlanViewModel;

import app.database.tab.DatabaseViewModel;

import app.plan3.ExerciseSearchViewModel;

import fasting.FastingViewModel;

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

public final class SettingsGoalComposable implements Function2 {
    /**
     * 0 renders the goal content; any other value renders the themed wrapper, which creates its
     * own 0 instance.
     */
    public final int switchingField;
    public final SettingsGoalCaloriesMacrosFragment fragment;

    public SettingsGoalComposable(SettingsGoalCaloriesMacrosFragment settingsGoalCaloriesMacrosFragment, int switchingField) {
        this.switchingField = switchingField;
        this.fragment = settingsGoalCaloriesMacrosFragment;
    }

    @Override
    public final Object invoke(Object composerObject, Object changed) {
        switch (this.switchingField) {
            case 0:
                composerObject = (Composer) composerObject;


                // Renders unless nothing changed and the composer can skip
                if ((((Number) changed).intValue() & 11) != 2 || !((Composer) composerObject).getSkipping()) {

                    SettingsGoalCaloriesMacrosFragment settingsGoalCaloriesMacrosFragment = this.fragment;

                    // pageViewModel must hold a MenuViewModel; any other type fails this cast with
                    // ClassCastException during composition.
                    MenuViewModel menuViewModel =
                            (MenuViewModel) settingsGoalCaloriesMacrosFragment.pageViewModel.getValue();

                    // userViewModel is read as the PlanViewModel here and again below to reach the
                    // user repository.
                    PlanViewModel planViewModel =
                            (PlanViewModel) this.fragment.userViewModel.getValue();

                    // Each of the next casts ties one fragment field to one type:
                    // measurementViewModel to DatabaseViewModel, dailyRecordViewModel to
                    // ConfigurationPlanViewModel, settingsViewModel to ExerciseSearchViewModel and
                    // sessionViewModel to ProgressTrackerViewModel2.
                    DatabaseViewModel databaseViewModel =
                            (DatabaseViewModel) this.fragment.measurementViewModel.getValue();

                    ConfigurationPlanViewModel configurationPlanViewModel =
                            (ConfigurationPlanViewModel) this.fragment.dailyRecordViewModel.getValue();

                    ExerciseSearchViewModel exerciseSearchViewModel =
                            (ExerciseSearchViewModel) this.fragment.settingsViewModel.getValue();

                    ProgressTrackerViewModel2 progressTrackerViewModel =
                            (ProgressTrackerViewModel2) this.fragment.sessionViewModel.getValue();

                    // profileViewModel is read as the FamilyPlanViewModel, goalViewModel as the
                    // FastingViewModel and themeViewModel as the AccountViewModel.
                    FamilyPlanViewModel familyPlanViewModel =
                            (FamilyPlanViewModel) this.fragment.profileViewModel.getValue();

                    // The user repository comes from the plan view model's userFetchUseCase, and
                    // its currentUser is read once, when the params are built.
                    UserRepository userRepository =
                            ((PlanViewModel) this.fragment.userViewModel.getValue()).userFetchUseCase.repository;


                    FastingViewModel fastingViewModel =
                            (FastingViewModel) this.fragment.goalViewModel.getValue();

                    SupportHelper draletoUtilsRefactor = this.fragment.getDraletoUtilsRefactor();

                    LogEventTracker logEventTracker =
                            this.fragment.getDraletoAnalyticManager();

                    AccountViewModel accountViewModel =
                            (AccountViewModel) this.fragment.themeViewModel.getValue();

                    // The slots are positional and match those filled by the other settings
                    // screens; every slot without a value from this fragment gets null.
                    ComposeParams composeParams = new ComposeParams(
                            settingsGoalCaloriesMacrosFragment,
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

                            logEventTracker,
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
                    // The current composer is passed on, so the goal content becomes part of this
                    // group.
                    com.bumptech.glide.d_2.h(composeParams, (Composer) composerObject, 8);
                    return Unit.INSTANCE;
                } else {

                    Composer composerImpl = (Composer) composerObject;
                    // Skipping leaves the group's earlier output in place without touching any
                    // view model.
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;

            default:


                // Reached for every switchingField except 0.
                Composer composer = (Composer) composerObject;

                if ((((Number) changed).intValue() & 11) != 2 || !((Composer) composer).getSkipping()) {

                    // The remembered lambda is keyed per call site and receives a fresh case-0
                    // instance each time this branch runs; false goes as ColorPreview's first
                    // argument.
                    ThemeKt.ColorPreview(false, ComposableLambdaKt.rememberComposableLambda(1699397704, true, new SettingsGoalComposable(this.fragment, 0), composer, 54), composer, 48);
                } else {

                    Composer composerImpl = (Composer) composer;
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
