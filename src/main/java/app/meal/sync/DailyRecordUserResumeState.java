/*
 * Coroutine continuation that the coroutine runtime resumes with a value, and invokeSuspend saves
 * that value and drives saveRecord forward again through the same object.
 */
package app.meal.sync;


import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord;
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Resume state for PlannerRepository.saveRecord. The DailyRecord and User fields survive
 * suspension, and this state is passed last.
 */
public final class DailyRecordUserResumeState extends ContinuationImpl {
    /**
     * A second, writable reference of the same type as machine, while invokeSuspend reads only
     * machine.
     */
    public PlannerRepository owner;
    public DailyRecord dailyRecord;
    public User user;
    public Object result;
    public int label;
    public final PlannerRepository machine;

    public DailyRecordUserResumeState(PlannerRepository plannerRepository, Continuation continuation) {
        super(continuation);
        machine = plannerRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The low 31 bits still hold the step, so label 4 becomes -2147483644.
        this.label |= Integer.MIN_VALUE;
        return machine.saveRecord(null, null, this);
    }
}
