/*
 * Continuation for CoachViewModel.fetchReply with two CoachViewModel slots and an untyped slot
 * kept over a suspension. On resume the value is stored and fetchReply runs again with a null
 * first argument and this state.
 */
package app.meal.sync;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReplyResumeState extends ContinuationImpl {
    public CoachViewModel owner;
    public Object savedObject;
    public CoachViewModel secondOwner;
    public Object result;
    public int label;
    public final CoachViewModel machine;

    public ReplyResumeState(CoachViewModel coachViewModel, Continuation continuation) {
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
