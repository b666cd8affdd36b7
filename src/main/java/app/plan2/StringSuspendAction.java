/*
 * Suspending callback that takes a single string through submit.
 */
package app.plan2;

import kotlin.coroutines.Continuation;

public interface StringSuspendAction {
    Object submit(String str, Continuation continuation);
}
