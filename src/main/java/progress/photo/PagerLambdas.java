package progress.photo;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

/**
 * Holds two content objects built once at class load from buttonVariant2 and buttonVariant3, each
 * with its own fixed key.
 */
public abstract class PagerLambdas {
    public static final ComposableLambdaImpl pagerContent;
    public static final ComposableLambdaImpl pagerContentAlt;

    static {
        final ProgressButtonLambda pagerLambda = ProgressButtonLambda.buttonVariant2;
        pagerContent = new b1.d_2(-1028708674, pagerLambda, false);
        final ProgressButtonLambda pagerAltLambda = ProgressButtonLambda.buttonVariant3;
        pagerContentAlt = new b1.d_2(-1988497931, pagerAltLambda, false);
    }
}
