/*
 * Holds one composable lambda, built once when the class loads, whose body is the Logger2
 * singleton and whose tracking flag is false.
 */
package app.planner.exerciselevel;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableLambdas {
    public static final ComposableLambdaImpl lambda;

    static {
        Logger2 logger = Logger2.INSTANCE;
        lambda = new ComposableLambdaImpl(-658925493, false, logger);
    }
}
