/*
 * Builds the coach fragment's composable content in two layers chosen by index. Any index other
 * than 0 applies the app theme around a fresh index-0 instance, and index 0 renders the coach
 * content, the coach screen and a check-in screen. The check-in screen's visibility comes from an
 * optional progress view model's check-in flow, which is collected only when that flow exists.
 * Both layers share the fragment and compose parameters given at construction.
 */
package coach;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;

import app.interop.InteropHelpers;
import app.menu.MenuViewModel;
import app.nutrition.progress.ProgressTrackerViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import progress.photo.CheckInDialogState;
import ui.CheckInScreenKt;
import ui.theme.ThemeDefaults;

import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams;
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.draletoCoach.CreateChatAndReplyRequest;
import com.dalrivo.technologies.Draleto.refactor.ui.draletoCoach.DraletoCoachFragment;
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.CheckInUIState;
import kotlinx.coroutines.flow.MutableStateFlow;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class CoachScreenContent implements Function2 {
    public final int switchIndex;
    public final DraletoCoachFragment fragment;
    public final ComposeParams params;

    public CoachScreenContent(DraletoCoachFragment coachFragment, ComposeParams composeParams, int i) {
        this.switchIndex = i;
        this.fragment = coachFragment;
        this.params = composeParams;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.switchIndex) {
            case 0: {
                Composer composer = (Composer) obj;
                Composer skippingComposer;
                // The guard is written the other way round: it skips only when the flags masked
                // with 0xB equal 2 and the composer is skipping; for example flags 10 give 10 &
                // 0xB = 10 and compose.
                if ((((Number) obj2).intValue() & 0xB) == 2 && (skippingComposer = (Composer) composer).getSkipping()) {
                    skippingComposer.skipToGroupEnd();
                } else {
                    DraletoCoachFragment fragment = this.fragment;
                    ProgressTrackerViewModel progressViewModel = (ProgressTrackerViewModel) fragment.subscriptionViewModelLazy.getValue();
                    CheckInDialogState checkInState = null;
                    MutableStateFlow checkInStateFlow;
                    // The view model from subscriptionViewModelLazy may be null; in that case no
                    // flow is read and the check-in screen stays closed.
                    if (progressViewModel != null) {
                        checkInStateFlow = progressViewModel.checkInStateFlow;
                    } else {
                        checkInStateFlow = null;
                    }
                    Composer composerImpl = (Composer) composer;
                    // The replaceable group wraps the conditional collectAsState, so composition
                    // keeps a stable group here whether or not a flow was found.
                    composerImpl.startReplaceableGroup(1190708035);
                    State checkInUiState;
                    if (checkInStateFlow == null) {
                        checkInUiState = null;
                    } else {
                        checkInUiState = androidx.compose.runtime.SnapshotStateKt.collectAsState(checkInStateFlow, null, composerImpl, 8, 1);
                    }
                    composerImpl.endReplaceGroup();
                    MenuViewModel chatViewModel = (MenuViewModel) fragment.chatViewModelLazy.getValue();
                    CoachChatViewModel coachViewModel = fragment.getCoachViewModel();
                    CreateChatAndReplyRequest request = (CreateChatAndReplyRequest) fragment.chatMessagesLazy.getValue();
                    ChatArgumentProvider chatArgumentProvider = new ChatArgumentProvider(fragment, 5);
                    InteropHelpers.CoachContent(this.params, coachViewModel, chatViewModel, fragment, request, chatArgumentProvider, composerImpl, 37448);
                    CoachScreenKt.CoachScreen(fragment, null, composerImpl, 8, 2);
                    if (checkInUiState != null) {
                        CheckInUIState uiState = (CheckInUIState) checkInUiState.getValue();
                        if (uiState != null) {
                            checkInState = uiState.getState();
                        }
                    }
                    // This is true only for OPEN: no view model, no flow, a null UI state or any
                    // other state all pass false.
                    CheckInScreenKt.showCheckInScreen(checkInState == CheckInDialogState.OPEN, composerImpl, 0);
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) obj;
                Composer skippingComposer;
                if ((((Number) obj2).intValue() & 0xB) == 2 && (skippingComposer = (Composer) composer).getSkipping()) {
                    skippingComposer.skipToGroupEnd();
                } else {
                    // A new index-0 instance is remembered as the themed content, so the theme
                    // wraps the real screen body rather than this default branch calling itself
                    // again.
                    ThemeDefaults.AppTheme(ComposableLambdaKt.rememberComposableLambda(987678989, true, new CoachScreenContent(this.fragment, this.params, 0), composer, 54), composer, 6);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
