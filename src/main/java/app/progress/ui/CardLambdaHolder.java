package app.progress.ui;

public abstract class CardLambdaHolder {
    /**
     * Created once at class load and shared by every caller.
     */
    public static final b1.d_2 contentLambda = new b1.d_2(793545820, NutritionComposables.animatedVisibilityInstance, false);
}
