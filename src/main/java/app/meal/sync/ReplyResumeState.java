package app.meal.sync;

import coroutines.Continuation2;

/**
 * Resume state for CoachViewModel.fetchReply; owner and secondOwner are CoachViewModel references
 * kept across suspension.
 */
public final class ReplyResumeState extends Continuation2 {
    public CoachViewModel owner;
    public Object savedObject;
    public CoachViewModel secondOwner;
    public Object result;
    public int label;
    public final CoachViewModel machine;

    public ReplyResumeState(CoachViewModel coachViewModel, Continuation2 continuation) {
        super(continuation);
        machine = coachViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return machine.fetchReply(null, this);
    }
}
