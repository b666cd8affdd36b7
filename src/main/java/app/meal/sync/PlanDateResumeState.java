/*
 * Continuation for PlannerRepository.fetchPlanDate with slots for an object and a Date across a
 * suspension. invokeSuspend stores the delivered value, sets the top bit of label while keeping
 * its step and calls fetchPlanDate with null and this state.
 */
package app.meal.sync;


import java.util.Date;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PlanDateResumeState extends ContinuationImpl {
    public PlannerRepository owner;
    public Object savedObject;
    public Date date;
    public Object result;
    public int label;
    public final PlannerRepository machine;

    public PlanDateResumeState(PlannerRepository plannerRepository, Continuation continuation) {
        super(continuation);
        machine = plannerRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return machine.fetchPlanDate(null, this);
    }
}
