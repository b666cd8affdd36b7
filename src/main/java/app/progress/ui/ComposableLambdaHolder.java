/*
 * Holds two composable lambdas, created once when the class loads, so every use shares the same
 * instance: one wraps NutritionComposables.spacerInstance and one wraps headerInstance.
 */
package app.progress.ui;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableLambdaHolder {
    public static final ComposableLambdaImpl contentLambda = new ComposableLambdaImpl(-868129358, false, NutritionComposables.spacerInstance);
    public static final ComposableLambdaImpl previewLambda = new ComposableLambdaImpl(400879081, false, NutritionComposables.headerInstance);
}
