/*
 * A coroutine body that sets the chat menu of the CoachChatViewModel it holds to
 * DrawerState.CLOSED and finishes without suspending. invoke builds a fresh copy through create
 * with the given continuation and runs invokeSuspend right away. Each launch therefore acts on the
 * same view model but has its own continuation.
 */
package app.feature.screens;

import coach.CoachChatViewModel;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;

public final class CloseChatEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CoachChatViewModel viewModel;

    public CloseChatEffect(CoachChatViewModel coachChatViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = coachChatViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CloseChatEffect(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((CloseChatEffect) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Unit unit;
        // The suspended marker is fetched but never returned, since no step here suspends.
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the coroutine was resumed with a failure result, this rethrows before any menu state
        // change.
        ResultKt.throwOnFailure(obj);
        DrawerState barEntry = DrawerState.CLOSED;
        CoachChatViewModel coachChatViewModel = this.viewModel;
        coachChatViewModel.updateMenuState(barEntry);
        unit = Unit.INSTANCE;
        return unit;
    }
}
