package app.progress.ui;

public abstract class ComposableLambdaHolder {
    /**
     * Both instances are created once at class load and shared.
     */
    public static final b1.d_2 contentLambda = new b1.d_2(-868129358, NutritionComposables.spacerInstance, false);
    public static final b1.d_2 previewLambda = new b1.d_2(400879081, NutritionComposables.headerInstance, false);
}
