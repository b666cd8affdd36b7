/*
 * Resume frame for UserRepository.syncUser, which is static and takes the repository explicitly,
 * so invokeSuspend passes outer first, null in the middle position and this object last.
 */
package app.healthconnect2;

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User;
import kotlin.coroutines.jvm.internal.ContinuationImpl;


public final class SyncUserContinuation extends ContinuationImpl {
    public UserRepository repository;
    public User user;
    public Object result;
    public int label;
    public final UserRepository outer;

    public SyncUserContinuation(UserRepository outer, ContinuationImpl completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        return UserRepository.syncUser(outer, null, this);
    }
}
