/*
 * Continuation for PlannerRepository.buildPlan, where object, Serializable, Date, four boolean and
 * one int slot can be kept across a suspension. Resuming calls buildPlan again with every ordinary
 * argument set to null, false or 0, and with this state last.
 */
package app.meal.sync;


import java.io.Serializable;
import java.util.Date;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LargeResumeState extends ContinuationImpl {
    public PlannerRepository owner;
    public Object firstObject;
    public Object secondObject;
    public Serializable firstSerializable;
    public Object thirdObject;
    public Object fourthObject;
    public Serializable secondSerializable;
    public Object fifthObject;
    public Date date;
    public boolean firstFlag;
    public boolean secondFlag;
    public boolean thirdFlag;
    public boolean fourthFlag;
    public int count;
    public Object result;
    public int label;
    public final PlannerRepository machine;

    public LargeResumeState(PlannerRepository plannerRepository, Continuation continuation) {
        super(continuation);
        machine = plannerRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit is set and the step is kept, so label 1 becomes -2147483647.
        this.label |= Integer.MIN_VALUE;
        return machine.buildPlan(null, false, false, null, false, 0, false, null, this);
    }
}
