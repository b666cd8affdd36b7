package app.support;

import androidx.compose.runtime.internal.ComposableLambda;

public abstract class ComposeSingletons {
    public static final ComposableLambda altComposable;
    public static final ComposableLambda contentComposable;

    static {
        // Each lambda wraps one shared holder instance with a fixed integer key.
        contentComposable = new ComposableLambda(-1567904190, ComposeLambdaHolder.screenContent, false);
        altComposable = new ComposableLambda(-1318439889, ComposeLambdaHolder.screenAlt, false);
    }
}
