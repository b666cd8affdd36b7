package app.healthconnect2;

import com.dalrivo.technologies.Draleto.refactor.data.local.models.UserModel;

import Ck.c_2;

/**
 * The repository and the UserModel persist across suspension, because loadUserModel is re-entered
 * with null as its first argument.
 */
public final class LoadUserModelContinuation extends c_2 {
    public UserRepository repository;
    public Object result;
    public int label;
    public UserModel userModel;
    public final UserRepository outer;

    public LoadUserModelContinuation(UserRepository outer, c_2 completion) {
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
