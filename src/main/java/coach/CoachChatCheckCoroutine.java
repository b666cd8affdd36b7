/*
 * Suspend lambda used as a predicate on ChatUiState values. Its answer comes from the fragment,
 * not from the state it receives: it is true only when the fragment has no pending chat id and its
 * chat request lazy holds a non-null value. invoke builds a fresh instance through create and runs
 * the body at once, without suspending. The result is returned as a boxed Boolean.
 */
package coach;

import com.dalrivo.technologies.Draleto.refactor.data.remote.services.draletoCoach.CreateChatAndReplyRequest;
import com.dalrivo.technologies.Draleto.refactor.ui.draletoCoach.DraletoCoachFragment;

import coach.chat.ui.ChatUiState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class CoachChatCheckCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DraletoCoachFragment fragment;

    public CoachChatCheckCoroutine(DraletoCoachFragment draletoCoachFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = draletoCoachFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a ChatUiState for this cast, even though create discards it.
        return ((CoachChatCheckCoroutine) create((ChatUiState) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CoachChatCheckCoroutine(this.fragment, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Example: no pending id and a request present gives true; any pending id gives false, and
        // then chatMessagesLazy is not read.
        return this.fragment.pendingChatId == null && ((CreateChatAndReplyRequest) this.fragment.chatMessagesLazy.getValue()) != null;
    }
}
