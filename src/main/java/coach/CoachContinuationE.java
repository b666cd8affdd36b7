/*
 * Resume object for CoachChatViewModel.chatRepository: it saves the delivered result, sets the
 * sign bit of label and re-enters chatRepository with a zero long and itself, alongside a delay
 * field.
 */
package coach;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CoachContinuationE extends ContinuationImpl {
    public final CoachChatViewModel outer;
    public CoachChatViewModel owner;
    public long delay;
    public Object result;
    public int label;

    public CoachContinuationE(CoachChatViewModel coachChatViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.outer = coachChatViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return CoachChatViewModel.chatRepository(outer, 0L, this);
    }
}
