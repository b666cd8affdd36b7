package app.progress.ui;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableLambdaHolder {
    /**
     * Both instances are created once at class load and shared.
     */
    public static final ComposableLambdaImpl contentLambda = new b1.d_2(-868129358, NutritionComposables.spacerInstance, false);
    public static final ComposableLambdaImpl previewLambda = new b1.d_2(400879081, NutritionComposables.headerInstance, false);
}
