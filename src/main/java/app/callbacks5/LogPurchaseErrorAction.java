/*
 * Coroutine body that, when a LogEventTracker is present, writes a debug log line and sends the
 * event "purchaseErrorShow" with an empty Bundle through the tracker's analytics object, then
 * completes with Unit.
 */
package app.callbacks5;

import android.os.Bundle;
import android.util.Log;

import app.healthconnect2.LogEventTracker;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;

public final class LogPurchaseErrorAction extends SuspendLambda implements Function2<Object, Object, Object> {

    public final LogEventTracker tracker;

    public LogPurchaseErrorAction(LogEventTracker logEvent, Continuation continuation) {
        super(2, continuation);
        this.tracker = logEvent;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LogPurchaseErrorAction(this.tracker, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // As in the other SuspendLambda subclasses, invoke builds a new instance for the
        // Continuation and runs it directly.
        return ((LogPurchaseErrorAction) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // A null tracker skips logging entirely.
        if (this.tracker != null) {
            // Any Exception from the log calls is caught and its stack trace printed, so analytics
            // failures never fail the coroutine.
            try {
                Log.d("LogEvent", " ======= logging setPurchaseErrorShown  ==========");
                this.tracker.getAnalytics().logEvent(new Bundle(), "purchaseErrorShow");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return Unit.INSTANCE;
    }
}
