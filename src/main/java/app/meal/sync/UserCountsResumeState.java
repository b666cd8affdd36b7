/*
 * Continuation for PlannerRepository.fetchUserCounts with a User, an ArrayList and five int
 * counters that can survive a suspension, plus the resume value and the step label.
 */
package app.meal.sync;


import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User;

import java.util.ArrayList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UserCountsResumeState extends ContinuationImpl {
    public PlannerRepository owner;
    public User user;
    public ArrayList list;
    public int firstCount;
    public int secondCount;
    public int thirdCount;
    public int fourthCount;
    public int fifthCount;
    public Object result;
    public int label;
    public final PlannerRepository machine;

    public UserCountsResumeState(PlannerRepository plannerRepository, Continuation continuation) {
        super(continuation);
        machine = plannerRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The continuation goes first here and the two other arguments follow as null, so the
        // argument order differs from the continuation-last form.
        return machine.fetchUserCounts(this, null, null);
    }
}
