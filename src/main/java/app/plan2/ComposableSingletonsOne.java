/*
 * Holds two shared composable lambdas, built once when the class loads. headerContent wraps
 * ComposableLambdaProvider.instance and footerContent wraps TitleTextContent.instance, each under
 * its own fixed key and with false as the second argument.
 */
package app.plan2;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableSingletonsOne {
    public static final ComposableLambdaImpl headerContent;
    public static final ComposableLambdaImpl footerContent;

    static {
        ComposableLambdaProvider provider = ComposableLambdaProvider.instance;
        headerContent = new ComposableLambdaImpl(1618498283, false, provider);
        TitleTextContent title = TitleTextContent.instance;
        footerContent = new ComposableLambdaImpl(1622168736, false, title);
    }
}
