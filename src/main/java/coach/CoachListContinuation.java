/*
 * Resume object for the view model's chatSyncRepository: besides the result it has fields for two
 * lists and an iterator, and invokeSuspend re-enters chatSyncRepository with null and itself.
 */
package coach;

import java.util.Iterator;
import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CoachListContinuation extends ContinuationImpl {
    public final CoachChatViewModel outer;
    public CoachChatViewModel owner;
    public List pending;
    public List items;
    public Iterator iterator;
    public Object result;
    public int label;

    public CoachListContinuation(CoachChatViewModel coachChatViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.outer = coachChatViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the top bit changes, so label 1 becomes 0x80000001 and the lower bits are left as
        // they were.
        this.label |= Integer.MIN_VALUE;
        return this.outer.chatSyncRepository(null, this);
    }
}
