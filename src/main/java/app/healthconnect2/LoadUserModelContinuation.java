/*
 * Resume frame for UserRepository.loadUserModel, re-entered with a null argument and this object;
 * repository and userModel keep the values the method still needs after the awaited call returns.
 */
package app.healthconnect2;

import com.dalrivo.technologies.Draleto.refactor.data.local.models.UserModel;
import kotlin.coroutines.jvm.internal.ContinuationImpl;


public final class LoadUserModelContinuation extends ContinuationImpl {
    public UserRepository repository;
    public Object result;
    public int label;
    public UserModel userModel;
    public final UserRepository outer;

    public LoadUserModelContinuation(UserRepository outer, ContinuationImpl completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object b) {
        result = b;
        label |= 0x80000000;
        Object r = outer.loadUserModel( null, this);
        return r;
    }
}
