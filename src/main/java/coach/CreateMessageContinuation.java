/*
 * Resume object for CoachChatViewModel.messageRepository, with room for the view model, the
 * message text, a CreateMessageRequest and a timestamp. On resume, invokeSuspend records the
 * delivered value, sets the top bit of label and calls messageRepository again with nulls and
 * itself.
 */
package coach;

import com.dalrivo.technologies.Draleto.refactor.data.remote.services.CreateMessageRequest;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CreateMessageContinuation extends ContinuationImpl {
    public final CoachChatViewModel outer;
    public CoachChatViewModel owner;
    public String message;
    public CreateMessageRequest request;
    public long timestamp;
    public Object result;
    public int label;

    public CreateMessageContinuation(CoachChatViewModel coachChatViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.outer = coachChatViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return CoachChatViewModel.messageRepository(outer, null, null, this);
    }
}
