package coach;

import com.dalrivo.technologies.Draleto.refactor.data.remote.services.draletoCoach.CreateChatAndReplyRequest;
import com.dalrivo.technologies.Draleto.refactor.ui.draletoCoach.DraletoCoachFragment;

import coach.chat.ui.ChatUiState;

/**
 * Two-argument suspend block over a ChatUiState. The state itself is never read, only fields of
 * the fragment.
 */
public final class CoachChatCheckCoroutine extends Ck.i_2 implements Jk.n_2 {
    public final DraletoCoachFragment fragment;

    public CoachChatCheckCoroutine(DraletoCoachFragment draletoCoachFragment, Ak.f_2 continuation) {
        super(2, continuation);
        this.fragment = draletoCoachFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((CoachChatCheckCoroutine) create((ChatUiState) obj, (Ak.f_2) obj2)).invokeSuspend(wk.D_2.a);
    }

    @Override
    public final Ak.f_2 create(Object obj, Ak.f_2 continuation) {
        return new CoachChatCheckCoroutine(this.fragment, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Bk.a_2 coroutineSingletons = Bk.a_2.COROUTINE_SUSPENDED;
        com.bumptech.glide.d_2.U(obj);
        // True only when pendingChatId is null and chatMessagesLazy holds a non-null request. The
        // result is boxed to Boolean.
        return this.fragment.pendingChatId == null && ((CreateChatAndReplyRequest) this.fragment.chatMessagesLazy.getValue()) != null;
    }
}
