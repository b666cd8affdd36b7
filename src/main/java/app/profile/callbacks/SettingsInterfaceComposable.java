/*
 * Compose content for SettingsInterfaceFragment, chosen by switchingField. Value 0 reads whether
 * the fragment is shown as a dialog, builds a ComposeParams from its view models, helpers and
 * current user, and passes both, with the composer, to com.facebook.appevents.j_2.f. Any other
 * value prints the dialog flag to standard output and wraps a new case-0 instance in
 * ThemeKt.ColorPreview. Each branch skips when Compose reports no change and the composer can
 * skip. The two branches read isShownAsDialog separately, once per render of each.
 */
package app.profile.callbacks;

import account.AccountViewModel;

import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams;
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.profile.SettingsInterfaceFragment;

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

public final class SettingsInterfaceComposable implements Function2 {
    /**
     * 0 renders the interface settings content; any other value renders the themed wrapper around
     * a 0 instance.
     */
    public final int switchingField;
    public final SettingsInterfaceFragment fragment;

    public SettingsInterfaceComposable(SettingsInterfaceFragment settingsInterfaceFragment, int switchingField) {
        this.switchingField = switchingField;
        this.fragment = settingsInterfaceFragment;
    }

    @Override
    public final Object invoke(Object composerObject, Object changed) {
        switch (this.switchingField) {
            case 0:
                composerObject = (Composer) composerObject;


                // Renders unless nothing changed and the composer can skip
                if ((((Number) changed).intValue() & 11) != 2 || !((Composer) composerObject).getSkipping()) {

                    SettingsInterfaceFragment settingsInterfaceFragment = this.fragment;

                    // Read once per render of this branch, so a change to the fragment's dialog
                    // state is seen only on the next recomposition.
                    boolean shownAsDialog = settingsInterfaceFragment.isShownAsDialog();

                    // The fragment fields map to types by cast: pageViewModel to MenuViewModel,
                    // userViewModel to PlanViewModel, measurementViewModel to DatabaseViewModel,
                    // and so on. A field holding another type throws ClassCastException here.
                    MenuViewModel menuViewModel =
                            (MenuViewModel) settingsInterfaceFragment.pageViewModel.getValue();

                    PlanViewModel planViewModel =
                            (PlanViewModel) this.fragment.userViewModel.getValue();

                    DatabaseViewModel databaseViewModel =
                            (DatabaseViewModel) this.fragment.measurementViewModel.getValue();

                    ConfigurationPlanViewModel configurationPlanViewModel =
                            (ConfigurationPlanViewModel) this.fragment.dailyRecordViewModel.getValue();

                    ExerciseSearchViewModel exerciseSearchViewModel =
                            (ExerciseSearchViewModel) this.fragment.settingsViewModel.getValue();

                    ProgressTrackerViewModel2 progressTrackerViewModel =
                            (ProgressTrackerViewModel2) this.fragment.sessionViewModel.getValue();

                    FamilyPlanViewModel familyPlanViewModel =
                            (FamilyPlanViewModel) this.fragment.profileViewModel.getValue();

                    // userViewModel is read a second time to reach the user repository through
                    // userFetchUseCase; currentUser is taken from it when the params are built.
                    UserRepository userRepository =
                            ((PlanViewModel) this.fragment.userViewModel.getValue()).userFetchUseCase.repository;


                    FastingViewModel fastingViewModel =
                            (FastingViewModel) this.fragment.goalViewModel.getValue();

                    SupportHelper draletoUtilsRefactor = this.fragment.getDraletoUtilsRefactor();

                    LogEventTracker logEventTracker =
                            this.fragment.getDraletoAnalyticManager();

                    AccountViewModel accountViewModel =
                            (AccountViewModel) this.fragment.themeViewModel.getValue();

                    // The slots are positional; those without a value from this fragment are
                    // passed null.
                    ComposeParams composeParams = new ComposeParams(
                            settingsInterfaceFragment,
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

                    // The dialog flag goes as a separate argument after the params, together with
                    // 64 and the current composer.
                    com.facebook.appevents.j_2.f(64, (Composer) composerObject, composeParams, shownAsDialog);
                    return Unit.INSTANCE;
                } else {

                    Composer composerImpl = (Composer) composerObject;
                    // Skipping reuses the group's last output, so neither the dialog flag nor any
                    // view model is read.
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;

            default:

                // Taken for every switchingField other than 0.
                Composer composer = (Composer) composerObject;


                if ((((Number) changed).intValue() & 11) != 2 || !((Composer) composer).getSkipping()) {

                    boolean shownAsDialog = this.fragment.isShownAsDialog();
                    // Printed on every render of this branch that is not skipped.
                    System.out.println((Object) "isShownAsDialog " + shownAsDialog);
                    // One lambda is remembered per call site under the given key and is updated
                    // with a fresh case-0 instance each time this branch runs.
                    ThemeKt.ColorPreview(false, ComposableLambdaKt.rememberComposableLambda(512040574, true, new SettingsInterfaceComposable(this.fragment, 0), composer, 54), composer, 48);
                } else {

                    Composer composerImpl = (Composer) composer;
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
