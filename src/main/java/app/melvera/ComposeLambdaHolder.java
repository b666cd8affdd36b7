/*
 * Wraps ComposeEffectLambda.FIRST and SECOND once each in a ComposableLambdaImpl with a fixed key
 * and tracking off, for reuse.
 */
package app.melvera;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposeLambdaHolder {
    public static final ComposableLambdaImpl FIRST_LAMBDA = new ComposableLambdaImpl(1346651028, false, ComposeEffectLambda.FIRST);
    public static final ComposableLambdaImpl SECOND_LAMBDA = new ComposableLambdaImpl(872843851, false, ComposeEffectLambda.SECOND);
}
