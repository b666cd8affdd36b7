package app.mealplan.listeners;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

/**
 * Instancias compartidas de lambdas Compose para este paquete.
 */
public abstract class LambdaCache {

    /**
     * These are created once at class load and shared. actionLambda runs kind 0 and deleteLambda
     * runs kind 1.
     */
    public static final ComposableLambdaImpl actionLambda =
            new b1.d_2(349697907, UnitInvoker.INSTANCE_ONE, false);

    public static final ComposableLambdaImpl deleteLambda =
            new b1.d_2(-1101897597, UnitInvoker.INSTANCE_TWO, false);
}
