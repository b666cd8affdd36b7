/*
 * Resume object for CoachChatViewModel.confirmAction: it keeps the view model, records the
 * delivered result and re-enters confirmAction with null and itself in place of the real argument.
 */
package coach;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CoachContinuationC extends ContinuationImpl {
    public final CoachChatViewModel outer;
    public CoachChatViewModel owner;
    public Object result;
    public int label;

    public CoachContinuationC(CoachChatViewModel coachChatViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.outer = coachChatViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets only the sign bit and keeps the lower bits, so label 2 becomes 0x80000002.
        this.label |= Integer.MIN_VALUE;
        return CoachChatViewModel.confirmAction(outer, null, this);
    }
}
