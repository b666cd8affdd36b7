package app.healthconnect2;

/**
 * Common base of the purchase-flow state singletons ObjectSingletonA, ObjectSingletonB and
 * ObjectSingletonC (LaunchBillingFlow puts ObjectSingletonC into ComposeUiHelper.billingState just
 * before launching the billing flow). The states carry no data; only their identity matters.
 * Guess from the callers: nothing else names this base.
 */
public abstract class SingletonBase {
}
