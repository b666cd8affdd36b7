package im;

/**
 * Extends ClickListener with a callback that receives the failed call and its cause.
 */
public interface FailureListener extends listeners.ClickListener {
    void onFailure(listeners.Call call, Throwable th);
}
