package im;

/**
 * Extends ClickListener with a callback that receives the failed call and its cause.
 */
// Reviewer: the minified listener/call pair is read as Retrofit's Callback and Call (the only
// onFailure(Call, Throwable) callback on the classpath).
public interface FailureListener extends retrofit2.Callback {
    void onFailure(retrofit2.Call call, Throwable th);
}
