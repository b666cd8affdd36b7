package app.plan2;

public abstract class ComposableSingletonsOne {
    public static final b1.d_2 headerContent;
    public static final b1.d_2 footerContent;

    static {
        // Both lambdas are built once at class load and reused. Each wraps a singleton content
        // under its own fixed key.
        ComposableLambdaProvider provider = ComposableLambdaProvider.instance;
        headerContent = new b1.d_2(1618498283, provider, false);
        TitleTextContent title = TitleTextContent.instance;
        footerContent = new b1.d_2(1622168736, title, false);
    }
}
