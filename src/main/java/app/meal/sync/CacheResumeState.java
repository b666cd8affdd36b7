/*
 * Continuation for a suspended StateHolder.updatePreferences call, with slots for an owner, an
 * object and a HashMap that can be kept across a suspension. Resuming stores the delivered value
 * in result and re-enters updatePreferences with this object.
 */
package app.meal.sync;


import app.draleto.support.StateHolder;

import java.util.HashMap;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CacheResumeState extends ContinuationImpl {
    public StateHolder owner;
    public Object savedObject;
    public HashMap map;
    public Object result;
    public int label;
    public final StateHolder machine;

    public CacheResumeState(StateHolder stateHolder, Continuation continuation) {
        super(continuation);
        machine = stateHolder;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit is set and the step number is kept, so label 3 becomes -2147483645.
        this.label |= Integer.MIN_VALUE;
        return machine.updatePreferences(null, this);
    }
}
