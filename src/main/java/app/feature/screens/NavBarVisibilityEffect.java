/*
 * A coroutine body that hides the bottom navigation bar while a photo is selected in the chat UI
 * state and shows it otherwise, by writing to the MenuViewModel's challenge state. The ChatUiState
 * is captured when the effect is built, so the decision uses that snapshot rather than any later
 * state. invoke builds a fresh copy through create and runs it without suspending.
 */
package app.feature.screens;

import app.menu.MenuViewModel;
import coach.chat.ui.ChatUiState;
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.dataclass.BottomNavigationBarStatus;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;

public final class NavBarVisibilityEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Read once per run; a new photo selection needs a new effect instance carrying the newer
     * state.
     */
    public final ChatUiState uiState;
    public final MenuViewModel menuViewModel;

    public NavBarVisibilityEffect(ChatUiState chatUiState, MenuViewModel menuViewModel, Continuation continuation) {
        super(2, continuation);
        this.uiState = chatUiState;
        this.menuViewModel = menuViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new NavBarVisibilityEffect(this.uiState, this.menuViewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((NavBarVisibilityEffect) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Any non-null photoSelected counts as selected and writes HIDE; null writes VISIBLE, so
        // every run sets the value one way or the other.
        if (this.uiState.getPhotoSelected() != null) {
            this.menuViewModel.getChallengeState().setValue(BottomNavigationBarStatus.HIDE);
        } else {
            this.menuViewModel.getChallengeState().setValue(BottomNavigationBarStatus.VISIBLE);
        }
        return Unit.INSTANCE;
    }
}
