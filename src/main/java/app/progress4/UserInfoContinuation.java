/*
 * Suspension frame for InjectedSheet.updateUser, keeping the user, key and helper across
 * suspensions while label records the resume point.
 */
package app.progress4;

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User;

import java.io.Serializable;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UserInfoContinuation extends ContinuationImpl {
    public InjectedSheet helper;
    public Serializable key;
    public final InjectedSheet owner;
    public User user;
    public Object result;
    public int label;

    public UserInfoContinuation(InjectedSheet injectedSheet, ContinuationImpl continuation) {
        super(continuation);
        this.owner = injectedSheet;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume, and updateUser is re-entered with nulls because its state
        // lives in this frame.
        this.label |= Integer.MIN_VALUE;
        return this.owner.updateUser(null, null, this);
    }
}
