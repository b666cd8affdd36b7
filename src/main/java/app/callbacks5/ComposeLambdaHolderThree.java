package app.callbacks5;

public abstract class ComposeLambdaHolderThree {

    public static final b1.d_2 sheetLambda;

    static {
        AnimatedPreviewLambda buttonLabel = AnimatedPreviewLambda.BUTTON_LABEL;
        // Built once at class load; every caller gets the same wrapper.
        sheetLambda = new b1.d_2(1265043619, buttonLabel, false);
    }
}
