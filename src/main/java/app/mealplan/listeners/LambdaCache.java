/*
 * Builds two ComposableLambdaImpl objects once, at class initialization. Each wraps one of the
 * shared UnitInvoker instances under a fixed key, untracked, so every caller gets the same
 * instances.
 */
package app.mealplan.listeners;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

/**
 * Instancias compartidas de lambdas Compose para este paquete.
 */
public abstract class LambdaCache {

    public static final ComposableLambdaImpl actionLambda =
            new ComposableLambdaImpl(349697907, false, UnitInvoker.INSTANCE_ONE);

    public static final ComposableLambdaImpl deleteLambda =
            new ComposableLambdaImpl(-1101897597, false, UnitInvoker.INSTANCE_TWO);
}
