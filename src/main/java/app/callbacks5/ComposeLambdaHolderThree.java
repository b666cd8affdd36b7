/*
 * Builds one ComposableLambdaImpl at class load, wrapping AnimatedPreviewLambda.BUTTON_LABEL with
 * a fixed key and a false flag.
 */
package app.callbacks5;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposeLambdaHolderThree {

    public static final ComposableLambdaImpl sheetLambda;

    static {
        AnimatedPreviewLambda buttonLabel = AnimatedPreviewLambda.BUTTON_LABEL;
        sheetLambda = new ComposableLambdaImpl(1265043619, false, buttonLabel);
    }
}
