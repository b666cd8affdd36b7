package app.lambdas

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambda

/** Composable content blocks as SheetRenderer hands them to the navigation graph, cards and fields. */
object ComposableBlocks {
    /**
     * rememberComposableLambda(key, tracked = true, block): the [block] lambda object wrapped in a
     * ComposableLambda remembered under [key] at this point of the composition, refreshed with the
     * latest block on each pass.
     */
    @JvmStatic
    fun remember(key: Int, block: Any, composer: Composer): ComposableLambda =
        composableLambda(composer, key, true, block)
}
