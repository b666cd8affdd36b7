package app.meal.sync;

import coroutines.Continuation2;

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User;

import java.io.Serializable;

/**
 * Resume state for MealsRepository.loadUser. The Serializable, Object and User fields hold values
 * kept across suspension.
 */
public final class UserResumeState extends Continuation2 {
    public Object savedObject;
    public Serializable firstSerializable;
    public Serializable secondSerializable;
    public Serializable thirdSerializable;
    public User user;
    public Object result;
    public int label;
    public final MealsRepository machine;

    public UserResumeState(MealsRepository mealsRepository, Continuation2 continuation) {
        super(continuation);
        machine = mealsRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Re-entry passes null for every argument except this state.
        return machine.loadUser(null, null, null, null, this);
    }
}
