package com.bumptech.glide;

import kotlin.ResultKt;

/**
 * Result check of the app's hand-written coroutine bodies (app.progress.actions.*Coroutine):
 * the value a coroutine is resumed with is either the plain result or kotlin's failure box,
 * and a failure must be thrown where the body resumes. kotlin.ResultKt.throwOnFailure does
 * exactly that but is not callable from Kotlin source, hence this Java wrapper.
 */
public final class ResultChecks {
    private ResultChecks() {
    }

    /** Throws the exception held by {@code result} if it is a failed Result, else does nothing. */
    public static void throwIfFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }

    /**
     * The form a resumed coroutine body receives: {@code value} itself, or kotlin's failure box
     * around {@code exception} when there is one (what {@link #throwIfFailure} then throws).
     */
    public static Object plainValue(Object value, Throwable exception) {
        return exception != null ? ResultKt.createFailure(exception) : value;
    }
}
