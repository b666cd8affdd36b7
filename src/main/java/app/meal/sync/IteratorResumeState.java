/*
 * Continuation for PlannerRepository.processItems that can keep an Iterator, and with it a
 * position in a sequence, across a suspension. Resuming re-enters processItems with two null
 * arguments and this state.
 */
package app.meal.sync;


import java.util.Iterator;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class IteratorResumeState extends ContinuationImpl {
    public PlannerRepository owner;
    public Iterator iterator;
    public Object result;
    public int label;
    public final PlannerRepository machine;

    public IteratorResumeState(PlannerRepository plannerRepository, Continuation continuation) {
        super(continuation);
        machine = plannerRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return machine.processItems(null, null, this);
    }
}
