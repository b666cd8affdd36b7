package lambdas;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * rememberComposableLambda of the Compose runtime with an explicit composer: what the compiler emits
 * for a @Composable lambda written inside a composable (tracked, remembered under [key]).
 */
public final class ComposableLambdas {
    private ComposableLambdas() {
    }

    /** The name ScreenComposable calls it by. */
    public static ComposableLambda remember(int key, Object block, Composer composer) {
        return rememberComposableLambda(key, block, composer);
    }

    /** The name glide ComposeUtils calls it by. */
    public static ComposableLambda rememberComposableLambda(int key, Object block, Composer composer) {
        // 54: key and tracked are static arguments, as the compiler marks them.
        return ComposableLambdaKt.rememberComposableLambda(key, true, block, composer, 54);
    }
}
