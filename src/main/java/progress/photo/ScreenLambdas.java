/*
 * Holds the dismiss and confirm composable lambdas. Both are built once at class initialization
 * from ProgressButtonLambda variants 0 and 1, under fixed keys, with tracking off.
 */
package progress.photo;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ScreenLambdas {
    public static final ComposableLambdaImpl dismissContent;
    public static final ComposableLambdaImpl confirmContent;

    static {
        final ProgressButtonLambda dismissLambda = ProgressButtonLambda.buttonVariant0;
        dismissContent = new ComposableLambdaImpl(-130253009, false, dismissLambda);
        final ProgressButtonLambda confirmLambda = ProgressButtonLambda.buttonVariant1;
        confirmContent = new ComposableLambdaImpl(1979316842, false, confirmLambda);
    }
}
