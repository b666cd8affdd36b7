/*
 * Holds one composable lambda wrapping NutritionComposables.animatedVisibilityInstance, created
 * once when the class loads.
 */
package app.progress.ui;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class CardLambdaHolder {
    public static final ComposableLambdaImpl contentLambda = new ComposableLambdaImpl(793545820, false, NutritionComposables.animatedVisibilityInstance);
}
