/*
 * Continuation for PlanDataLoader2.loadPlanData, with slots for two objects, a Serializable, a
 * User, a DailyRecord, a List and a flag that outlive a suspension. It has no owner field, and
 * invokeSuspend reaches loadPlanData only through machine, passing null, null, false and itself.
 */
package app.meal.sync;


import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord;
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User;

import java.io.Serializable;
import java.util.List;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MealListResumeState extends ContinuationImpl {
    public Object firstObject;
    public Object secondObject;
    public Serializable savedSerializable;
    public User user;
    public DailyRecord dailyRecord;
    public List list;
    public boolean flag;
    public Object result;
    public int label;
    public final PlanDataLoader2 machine;

    public MealListResumeState(PlanDataLoader2 planDataLoader2, Continuation continuation) {
        super(continuation);
        machine = planDataLoader2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return machine.loadPlanData(null, null, false, this);
    }
}
