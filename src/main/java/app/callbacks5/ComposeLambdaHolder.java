/*
 * Creates three ComposableLambdaImpl singletons at class load, each with its own fixed key and a
 * false flag, wrapping shared AnimatedPreviewLambda and BackButtonContent instances.
 */
package app.callbacks5;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposeLambdaHolder {
    public static final ComposableLambdaImpl articleLambda;
    public static final ComposableLambdaImpl closeLambda;
    public static final ComposableLambdaImpl postLambda;

    static {
        AnimatedPreviewLambda textContent = AnimatedPreviewLambda.FADE_TEXT_CONTENT;
        articleLambda = new ComposableLambdaImpl(1022734567, false, textContent);
        AnimatedPreviewLambda iconContent = AnimatedPreviewLambda.FADE_ICON_CONTENT;
        postLambda = new ComposableLambdaImpl(-132004363, false, iconContent);
        // closeLambda wraps the mode-1 BackButtonContent, which draws the "Cerrar" icon.
        BackButtonContent closeLabel = BackButtonContent.CLOSE_LABEL;
        closeLambda = new ComposableLambdaImpl(-384155646, false, closeLabel);
    }
}
