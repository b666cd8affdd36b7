/*
 * Continuation for MealsRepository.loadUser with an object, three Serializable slots and a User
 * that can outlive a suspension, and with no owner field, only machine. Resuming calls loadUser
 * with four null arguments and this state last.
 */
package app.meal.sync;


import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User;

import java.io.Serializable;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UserResumeState extends ContinuationImpl {
    public Object savedObject;
    public Serializable firstSerializable;
    public Serializable secondSerializable;
    public Serializable thirdSerializable;
    public User user;
    public Object result;
    public int label;
    public final MealsRepository machine;

    public UserResumeState(MealsRepository mealsRepository, Continuation continuation) {
        super(continuation);
        machine = mealsRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return machine.loadUser(null, null, null, null, this);
    }
}
