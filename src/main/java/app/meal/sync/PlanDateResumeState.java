package app.meal.sync;

import coroutines.Continuation2;

import java.util.Date;

/**
 * Resume state for PlannerRepository.fetchPlanDate; savedObject and date persist across
 * suspension.
 */
public final class PlanDateResumeState extends Continuation2 {
    public PlannerRepository owner;
    public Object savedObject;
    public Date date;
    public Object result;
    public int label;
    public final PlannerRepository machine;

    public PlanDateResumeState(PlannerRepository plannerRepository, Continuation2 continuation) {
        super(continuation);
        machine = plannerRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets only the sign bit of label.
        this.label |= Integer.MIN_VALUE;
        return machine.fetchPlanDate(null, this);
    }
}
