package app.callbacks5;

public abstract class BackButtonComposables {

    public static final b1.d_2 backButtonLambda;

    static {
        BackButtonContent backButtonContent = BackButtonContent.INSTANCE;
        // Built once at class load and shared by every caller.
        backButtonLambda = new b1.d_2(809165563, backButtonContent, false);
    }
}
