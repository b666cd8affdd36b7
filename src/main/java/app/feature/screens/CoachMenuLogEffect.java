/*
 * A coroutine body that records a coachMenuTap analytics event and then opens the chat menu. It
 * reads the source and the current chat id from the CoachChatViewModel and packs whichever are not
 * null into a Bundle. It logs the Bundle to Logcat, sends it through the view model's analytics
 * logger, and finally sets the menu state to DrawerState.OPEN. invoke creates a fresh copy through
 * create and runs it at once without suspending.
 */
package app.feature.screens;

import android.os.Bundle;
import android.util.Log;

import app.healthconnect2.LogEventTracker;
import coach.CoachChatViewModel;
import coach.chat.ui.ChatUiState;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class CoachMenuLogEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CoachChatViewModel viewModel;

    public CoachMenuLogEffect(CoachChatViewModel coachChatViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = coachChatViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CoachMenuLogEffect(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((CoachMenuLogEffect) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Unit unit;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        CoachChatViewModel coachChatViewModel = this.viewModel;
        String source = coachChatViewModel.getSource();
        // Reads the UI state holder's value once, so a chat id set after this point is not in the
        // event.
        Long chatId = coachChatViewModel.getUiStateHolder().getValue().getChatId();
        LogEventTracker tracker = coachChatViewModel.getAnalyticsLogger();
        try {
            Bundle bundle = new Bundle();
            if (source != null) {
                bundle.putString("source", source);
            }
            if (chatId != null) {
                // The Long chat id is narrowed to int, and values beyond the int range wrap. For
                // example, 2^32 + 5 is sent as 5.
                bundle.putInt("chatID", (int) chatId.longValue());
            }
            Log.d("LogEvent", " ======= logging coachMenuTap " + bundle + "  ==========");
            tracker.analytics().logEvent(bundle, "coachMenuTap");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the try block whether logging succeeded or not.
        coachChatViewModel.updateMenuState(DrawerState.OPEN);
        unit = Unit.INSTANCE;
        return unit;
    }
}
