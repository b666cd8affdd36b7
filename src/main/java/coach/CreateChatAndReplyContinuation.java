/*
 * Resume object for CoachChatViewModel.coachRepository: it carries fields for the view model, a
 * CreateChatAndReplyRequest, a timestamp and a chat result. On resume, invokeSuspend stores the
 * delivered value, sets the sign bit of label and re-enters coachRepository with nulls and itself.
 */
package coach;

import com.dalrivo.technologies.Draleto.refactor.data.remote.services.draletoCoach.CreateChatAndReplyRequest;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CreateChatAndReplyContinuation extends ContinuationImpl {
    public final CoachChatViewModel outer;
    public CoachChatViewModel owner;
    public CreateChatAndReplyRequest request;
    public long timestamp;
    public Object chatResult;
    public Object result;
    public int label;

    public CreateChatAndReplyContinuation(CoachChatViewModel coachChatViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.outer = coachChatViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return CoachChatViewModel.coachRepository(outer, null, null, this);
    }
}
