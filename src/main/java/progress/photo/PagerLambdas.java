/*
 * Holds two composable lambdas created once when the class initializes, each wrapping a shared
 * ProgressButtonLambda variant under a fixed key.
 */
package progress.photo;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class PagerLambdas {
    public static final ComposableLambdaImpl pagerContent;
    public static final ComposableLambdaImpl pagerContentAlt;

    static {
        final ProgressButtonLambda pagerLambda = ProgressButtonLambda.buttonVariant2;
        // The false argument is the tracked flag, so these lambdas are built untracked.
        pagerContent = new ComposableLambdaImpl(-1028708674, false, pagerLambda);
        final ProgressButtonLambda pagerAltLambda = ProgressButtonLambda.buttonVariant3;
        pagerContentAlt = new ComposableLambdaImpl(-1988497931, false, pagerAltLambda);
    }
}
