/*
 * Continuation for PlannerRepository.fetchUser that can keep a User across a suspension.
 * invokeSuspend stores the resume value, sets the top bit of label without losing the step and
 * re-enters fetchUser with null and itself.
 */
package app.meal.sync;


import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UserSuspendState extends ContinuationImpl {
    public PlannerRepository owner;
    public User user;
    public Object result;
    public int label;
    public final PlannerRepository machine;

    public UserSuspendState(PlannerRepository plannerRepository, Continuation continuation) {
        super(continuation);
        machine = plannerRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return machine.fetchUser(null, this);
    }
}
