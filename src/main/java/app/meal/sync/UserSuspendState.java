package app.meal.sync;

import coroutines.Continuation2;

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User;

/**
 * Resume state for PlannerRepository.fetchUser, holding a User across the suspension.
 */
public final class UserSuspendState extends Continuation2 {
    public PlannerRepository owner;
    public User user;
    public Object result;
    public int label;
    public final PlannerRepository machine;

    public UserSuspendState(PlannerRepository plannerRepository, Continuation2 continuation) {
        super(continuation);
        machine = plannerRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label; the lower bits are unchanged.
        this.label |= Integer.MIN_VALUE;
        return machine.fetchUser(null, this);
    }
}
