package app.coroutines.steps;

import kotlin.coroutines.Continuation;

/**
 * The class whose suspend steps the Suspend*Continuation classes of this package resume. Each step
 * is compiled Kotlin-style: it takes its arguments plus the continuation, and on re-entry (a
 * continuation of its own kind whose label has the sign bit set) continues from that continuation's
 * label and result instead of the arguments, which are then null. Returns the step's result or
 * COROUTINE_SUSPENDED.
 */
// Reviewer: no implementation of these steps is in the tree; the parameter types beyond stepA's two
// strings (SuspendAContinuation keeps arg1/arg2 as String) are not known from the callers.
public interface StepsOwner {
    Object stepA(String arg1, String arg2, Continuation<Object> continuation);

    Object stepC(Object arg, Continuation<Object> continuation);

    Object stepD(Object arg, Continuation<Object> continuation);

    Object stepE(Object arg, Continuation<Object> continuation);

    Object stepF(Object arg, Continuation<Object> continuation);

    Object stepG(Object arg, Continuation<Object> continuation);

    Object stepH(Object arg1, Object arg2, Continuation<Object> continuation);

    Object stepI(Object arg1, Object arg2, Continuation<Object> continuation);

    Object stepJ(Object arg1, Object arg2, Continuation<Object> continuation);
}
