/*
 * Coroutine body that logs the event "FamilyJoinedShown" through AnalyticsLogger, using the
 * FirebaseAnalytics instance for the stored Context. It finishes in one step without suspending.
 */
package app.callbacks5;

import android.content.Context;

import app.analytics.AnalyticsLogger;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;

public final class FamilyJoinedAnalyticsAction extends SuspendLambda implements Function2<Object, Object, Object> {

    public final Context context;

    public FamilyJoinedAnalyticsAction(Context context, Continuation continuation) {
        super(2, continuation);
        this.context = context;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new FamilyJoinedAnalyticsAction(this.context, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each invoke builds a fresh copy through create, tied to the given Continuation, and runs
        // it at once with Unit as the resumed value.
        return ((FamilyJoinedAnalyticsAction) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // throwOnFailure rethrows if the resumed value is a failure Result, so the event is logged
        // only on a normal start.
        ResultKt.throwOnFailure(obj);
        AnalyticsLogger.logEvent(FirebaseAnalytics.getInstance(this.context), "FamilyJoinedShown");
        return Unit.INSTANCE;
    }
}
