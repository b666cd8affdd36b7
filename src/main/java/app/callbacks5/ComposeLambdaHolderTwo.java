/*
 * Builds one ComposableLambdaImpl at class load, wrapping AnimatedPreviewLambda.CLICK_HANDLER with
 * a fixed key and a false flag.
 */
package app.callbacks5;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposeLambdaHolderTwo {

    public static final ComposableLambdaImpl dialogLambda;

    static {
        AnimatedPreviewLambda clickHandler = AnimatedPreviewLambda.CLICK_HANDLER;
        dialogLambda = new ComposableLambdaImpl(-2021500557, false, clickHandler);
    }
}
