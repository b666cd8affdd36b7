/*
 * Resume object for executeGeminiAction on the chat view model: invokeSuspend stores the delivered
 * value, sets the top bit of label and calls executeGeminiAction again with null, false and
 * itself.
 */
package coach;

import coach.chat.ui.ScreenState;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CoachContinuationD extends ContinuationImpl {
    public final CoachChatViewModel outer;
    public CoachChatViewModel owner;
    public ScreenState state;
    public Object result;
    public int label;

    public CoachContinuationD(CoachChatViewModel coachChatViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.outer = coachChatViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.outer.executeGeminiAction(null, false, this);
    }
}
