/*
 * Reacts to the latest purchase result in a Compose state with one pass of a coroutine body that
 * returns Unit on every path, so it never suspends. A completed purchase with a known user id
 * marks processing, logs an analytics event and asks the view model to replace the subscription. A
 * failure goes to the billing error handler, and the remaining states only print or do nothing.
 */
package app.paywall;

import androidx.compose.runtime.MutableState;

import android.content.Context;

import com.android.billingclient.api.BillingResult;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

import app.analytics.AnalyticsLogger;

import app.healthconnect2.PurchaseAlreadyOwnedState;
import app.healthconnect2.PurchaseCancelledState;
import app.healthconnect2.PurchaseCompletedState;
import app.healthconnect2.PurchaseFailedState;
import app.healthconnect2.PurchaseIdleState;
import app.healthconnect2.PurchaseLoadingState;
import app.healthconnect2.PurchasePendingState;
import app.healthconnect2.PurchaseResult;

import app.ui.compose2.ActionDispatcher;
import planner.notes.LambdaDispatch;
import paywall.PaywallViewModel;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import androidx.fragment.app.Fragment;

public final class PurchaseUpdateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;
    public final MutableState<String> userIdState;
    /**
     * May be null; a null state gives a null result, which matches no branch and ends the body
     * with Unit.
     */
    public final MutableState<PurchaseResult> subscriptionState;
    public final PaywallViewModel billingManager;
    public final MutableState<Boolean> processingState;
    public final Fragment activity;
    public final Function0<Unit> onSuccess;

    public PurchaseUpdateCoroutine(MutableState<PurchaseResult> subscriptionState, Context context, PaywallViewModel billingManager, MutableState<String> userIdState, MutableState<Boolean> processingState, Fragment activity, Function0<Unit> onSuccess, Continuation $completion) {
        super(2, $completion);
        this.subscriptionState = subscriptionState;
        this.context = context;
        this.billingManager = billingManager;
        this.userIdState = userIdState;
        this.processingState = processingState;
        this.activity = activity;
        this.onSuccess = onSuccess;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        return new PurchaseUpdateCoroutine(this.subscriptionState, this.context, this.billingManager, this.userIdState, this.processingState, this.activity, this.onSuccess, continuation);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        // Each call runs on a new instance carrying the same captured states, so the coroutine's
        // own run state starts fresh.
        PurchaseUpdateCoroutine coroutine = (PurchaseUpdateCoroutine) this.create((CoroutineScope) object, (Continuation) object2);
        Unit unit = Unit.INSTANCE;
        // The value invokeSuspend returns is dropped; it is always Unit anyway, and invoke returns
        // Unit in every case.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        PurchaseResult purchaseResult;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, before any state is read.
        ResultKt.throwOnFailure($result);
        MutableState<PurchaseResult> mutableState = this.subscriptionState;
        purchaseResult = mutableState != null ? (PurchaseResult)mutableState.getValue() : null;
        if (purchaseResult instanceof PurchaseCompletedState) {
            // Without a user id the completed purchase is ignored and processing is never set.
            if (this.userIdState.getValue() == null) return Unit.INSTANCE;
            this.processingState.setValue(Boolean.TRUE);
            AnalyticsLogger.logEvent(FirebaseAnalytics.getInstance(this.context), "changeSubscriptionPurchaseDOne");
            List purchases = ((PurchaseCompletedState)purchaseResult).getPurchases();
            // The user id is read and checked again, so replaceSubscription never receives a null
            // id.
            $result = this.userIdState.getValue();
            if ($result == null) return Unit.INSTANCE;
            // Passes the purchases and the user id with three callbacks. An ActionDispatcher holds
            // the fragment, view model, onSuccess and both states. Next comes a ProviderSwitch,
            // then a LambdaDispatch holding the context, view model and user id state.
            this.billingManager.replaceSubscription(purchases, (String)$result, new ActionDispatcher(this.activity, this.billingManager, this.onSuccess, this.userIdState, this.processingState, 19), new ProviderSwitch(15), new LambdaDispatch(this.context, this.billingManager, this.userIdState, 27));
            return Unit.INSTANCE;
        }
        if (purchaseResult instanceof PurchaseCancelledState) {
            System.out.println("USER CANCELED (se ejecuta solo una vez por cambio)");
            return Unit.INSTANCE;
        }
        if (purchaseResult instanceof PurchaseAlreadyOwnedState) {
            System.out.println("ALREADY OWNED (se ejecuta solo una vez por cambio)");
            return Unit.INSTANCE;
        }
        // A failure hands its BillingResult to handleBillingError and does nothing else here.
        if (purchaseResult instanceof PurchaseFailedState) {
            BillingResult billingResult = ((PurchaseFailedState)purchaseResult).getBillingResult();
            this.billingManager.handleBillingError(billingResult);
            return Unit.INSTANCE;
        }
        if (purchaseResult instanceof PurchaseLoadingState) {
            System.out.println("LAODINGGGGG (se ejecuta solo una vez por cambio)");
            return Unit.INSTANCE;
        }
        // Idle, pending and any other result type all end the same way, with no side effect.
        if (purchaseResult instanceof PurchaseIdleState) return Unit.INSTANCE;
        if (!(purchaseResult instanceof PurchasePendingState)) return Unit.INSTANCE;
        return Unit.INSTANCE;
    }
}
