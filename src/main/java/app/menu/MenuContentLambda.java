/*
 * Supplies the composable bodies that the menu activity hosts, choosing one of four by the index
 * fixed at construction. Index 0 shows the fasting plan card fed by the main view model's menu
 * state, 1 shows the coach screen, and 2 shows the daily record content from the plan view model.
 * Any other index shows either the loading overlay or the subscription dialog entry, depending on
 * whether the promo state is visible. Each branch first checks whether the composer may skip the
 * body, and reads the activity's view models during composition rather than caching them.
 */
package app.menu;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;

import com.dalrivo.technologies.Draleto.refactor.ui.activities.menuActivity.MenuActivity;

import app.callbacks.ActionDispatcher;
import app.draleto.ui.ComposeHelpers;
import app.paywall.ProviderSwitch;
import app.reminder.FeatureReminderUiState;
import app.ui.lambdas.MenuUiState;
import app.ui.screens.DailyRecordCreator;
import app.ui.screens.FamilyPlanMembersKt;
import app.utils.AppUtils;
import coach.CoachScreenKt;
import melnomex.MelnoMexManager;
import handlers.MenuStateAction;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MenuContentLambda implements Function2 {
    public final int switchIndex;

    /**
     * Values other than 0, 1 and 2 all select the default branch, so for example 3 and -1 render
     * the same promo content.
     */
    public MenuContentLambda(MenuActivity activity, int i) {
        this.switchIndex = i;
        this.activity = activity;
    }

    public final MenuActivity activity;

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        int intValue = ((Number) p1).intValue();
        switch (this.switchIndex) {
            case 0:
                // The body runs unless the flags masked with 0xB equal 2 and the composer reports
                // skipping; for example flags 6 give 6 & 0xB = 2 and may skip, while flags 4 give
                // 0 and always compose.
                if ((intValue & 0xB) != 2 || !((Composer) composer).getSkipping()) {
                    int i = MenuActivity.NO_REQUEST_CODE;
                    MenuActivity activity = this.activity;
                    // Collecting the menu state inside composition makes this body recompose
                    // whenever the flow emits, and the same State object is handed to
                    // ActionDispatcher, so the card and its actions are built from one collected
                    // state.
                    State collectAsState = androidx.compose.runtime.SnapshotStateKt.collectAsState(activity.getMainViewModel().menuState, null, composer, 8, 1);
                    AppUtils.FastingPlanCard(null, (MenuUiState) collectAsState.getValue(), new ActionDispatcher(activity, collectAsState, 23), composer, 0);
                    return Unit.INSTANCE;
                } else {
                    ((Composer) composer).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 1:
                if ((intValue & 0xB) != 2 || !((Composer) composer).getSkipping()) {
                    CoachScreenKt.CoachScreen(null, this.activity, composer, 64, 1);
                    return Unit.INSTANCE;
                } else {
                    ((Composer) composer).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 2:
                if ((intValue & 0xB) != 2 || !((Composer) composer).getSkipping()) {
                    int i2 = MenuActivity.NO_REQUEST_CODE;
                    DailyRecordCreator.DailyRecordContent(this.activity.getPlanViewModel().dailyRecordState, new MenuActionHandler(this.activity, 8), composer, 8);
                    return Unit.INSTANCE;
                } else {
                    ((Composer) composer).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                if ((intValue & 0xB) != 2 || !((Composer) composer).getSkipping()) {
                    int i3 = MenuActivity.NO_REQUEST_CODE;
                    MenuActivity activity2 = this.activity;
                    State collectAsState2 = androidx.compose.runtime.SnapshotStateKt.collectAsState(activity2.getMainViewModel().promoState, null, composer, 8, 1);
                    Composer composerImpl4 = (Composer) composer;
                    // Each branch opens its own replaceable group with a distinct key and closes
                    // it before leaving, so toggling visibility swaps one group for the other; the
                    // start and end calls must stay paired inside each branch.
                    if (((FeatureReminderUiState) collectAsState2.getValue()).isVisible()) {
                        composerImpl4.startReplaceableGroup(-1096496419);
                        boolean z = ((FeatureReminderUiState) collectAsState2.getValue()).isVisible();
                        FeatureReminderUiState featureReminderUiState = (FeatureReminderUiState) collectAsState2.getValue();
                        MelnoMexManager melnoMexManager = activity2.getMelnoMexManager();
                        ComposeHelpers.LoadingOverlay(new ProviderSwitch(15), new MenuStateAction(activity2, collectAsState2, 6), z, featureReminderUiState, melnoMexManager, composerImpl4, 32774);
                        composerImpl4.endReplaceGroup();
                    } else {
                        composerImpl4.startReplaceableGroup(-1094017163);
                        FamilyPlanMembersKt.showSubscriptionDialogEntry(
                                activity2, null, activity2.getPlanTabViewModel(), composerImpl4, 520, 2);
                        composerImpl4.endReplaceGroup();
                    }
                    return Unit.INSTANCE;
                } else {
                    ((Composer) composer).skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
