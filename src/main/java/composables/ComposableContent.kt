package composables

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer

/**
 * Compose content written as a plain (Composer, changed) function (the Java content classes such
 * as ConfirmIdentityContent) as the @Composable lambda setContent takes. [key] and [tracked] are
 * the lambda's group key and tracking flag from the compiled code; the content is simply called
 * in the current composition with no change flags.
 */
@Suppress("UNUSED_PARAMETER")
fun ComposableContent(key: Int, block: Function2<Composer, Int, Any?>, tracked: Boolean): @Composable () -> Unit =
    { block.invoke(currentComposer, 0) }
