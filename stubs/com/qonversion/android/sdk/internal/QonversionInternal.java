// Stand-in for com.qonversion.android.sdk.internal.QonversionInternal (Qonversion SDK, not served to this
// build). Only the R8-named static `a` the app calls (ActionRunnable kind 4): the body of the Runnable the
// SDK posts to the main thread, which runs the callback it was given.
package com.qonversion.android.sdk.internal;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class QonversionInternal {

    private QonversionInternal() {
    }

    /** Runs the callback (the SDK calls it on the main thread's handler). */
    public static void a(Function0<Unit> callback) {
        callback.invoke();
    }
}
