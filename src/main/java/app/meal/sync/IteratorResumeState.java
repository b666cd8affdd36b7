package app.meal.sync;

import coroutines.Continuation2;

import java.util.Iterator;

/**
 * Resume state for PlannerRepository.processItems. The iterator is stored so that its position
 * survives suspension.
 */
public final class IteratorResumeState extends Continuation2 {
    public PlannerRepository owner;
    public Iterator iterator;
    public Object result;
    public int label;
    public final PlannerRepository machine;

    public IteratorResumeState(PlannerRepository plannerRepository, Continuation2 continuation) {
        super(continuation);
        machine = plannerRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return machine.processItems(this, null, null);
    }
}
