/*
 * Continuation for a suspended PlanDataLoader.getPlanData call, which can hold a start and end
 * Date, a User and a long timestamp until the call resumes. invokeSuspend then saves the value and
 * hands itself back to getPlanData after two null arguments.
 */
package app.meal.sync;


import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User;

import java.util.Date;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DateUserResumeState extends ContinuationImpl {
    public PlanDataLoader owner;
    public Date startDate;
    public Date endDate;
    public User user;
    public long timestamp;
    public Object result;
    public int label;
    public final PlanDataLoader machine;

    public DateUserResumeState(PlanDataLoader planDataLoader, Continuation continuation) {
        super(continuation);
        machine = planDataLoader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return machine.getPlanData(null, null, this);
    }
}
