package app.melvera;

import b1.d_2;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

/**
 * Built once at class load and shared. Each one wraps one of the two ComposeEffectLambda
 * singletons.
 */
public abstract class ComposeLambdaHolder {
    public static final ComposableLambdaImpl FIRST_LAMBDA = new d_2(1346651028, ComposeEffectLambda.FIRST, false);
    public static final ComposableLambdaImpl SECOND_LAMBDA = new d_2(872843851, ComposeEffectLambda.SECOND, false);
}
