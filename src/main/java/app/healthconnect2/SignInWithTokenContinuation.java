/*
 * Resume frame for AuthRepository.signInWithToken, re-entered with null and this object; the
 * Activity and repository references it needs after an awaited step are held in the activity and
 * authRepository fields.
 */
package app.healthconnect2;

import android.app.Activity;
import kotlin.coroutines.jvm.internal.ContinuationImpl;


public final class SignInWithTokenContinuation extends ContinuationImpl {
    public AuthRepository authRepository;
    public Object result;
    public Activity activity;
    public int label;
    public final AuthRepository outer;

    public SignInWithTokenContinuation(AuthRepository outer, ContinuationImpl completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object b) {
        result = b;
        label |= 0x80000000;
        Object r = outer.signInWithToken( null, this);
        return r;
    }
}
