package app.callbacks5;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposeLambdaHolder {
    public static final ComposableLambdaImpl articleLambda;
    public static final ComposableLambdaImpl closeLambda;
    public static final ComposableLambdaImpl postLambda;

    static {
        // Each wrapper is created once at class load with a fixed number and shared after that.
        AnimatedPreviewLambda textContent = AnimatedPreviewLambda.FADE_TEXT_CONTENT;
        articleLambda = new b1.d_2(1022734567, textContent, false);
        AnimatedPreviewLambda iconContent = AnimatedPreviewLambda.FADE_ICON_CONTENT;
        postLambda = new b1.d_2(-132004363, iconContent, false);
        // closeLambda reuses the shared close-label instance.
        BackButtonContent closeLabel = BackButtonContent.CLOSE_LABEL;
        closeLambda = new b1.d_2(-384155646, closeLabel, false);
    }
}
