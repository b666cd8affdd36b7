/*
 * Builds, once at class load, a ComposableLambdaImpl with a fixed key and a false flag that wraps
 * the shared mode-0 BackButtonContent.
 */
package app.callbacks5;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class BackButtonComposables {

    public static final ComposableLambdaImpl backButtonLambda;

    static {
        BackButtonContent backButtonContent = BackButtonContent.INSTANCE;
        backButtonLambda = new ComposableLambdaImpl(809165563, false, backButtonContent);
    }
}
