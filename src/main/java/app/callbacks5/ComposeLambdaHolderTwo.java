package app.callbacks5;

public abstract class ComposeLambdaHolderTwo {

    public static final b1.d_2 dialogLambda;

    static {
        AnimatedPreviewLambda clickHandler = AnimatedPreviewLambda.CLICK_HANDLER;
        // Created once at class load and reused for every composition.
        dialogLambda = new b1.d_2(-2021500557, clickHandler, false);
    }
}
