package app.progress.ui;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class CardLambdaHolder {
    /**
     * Created once at class load and shared by every caller.
     */
    public static final ComposableLambdaImpl contentLambda = new b1.d_2(793545820, NutritionComposables.animatedVisibilityInstance, false);
}
