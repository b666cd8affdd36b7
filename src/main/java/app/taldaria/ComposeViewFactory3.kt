/*
 * Creates a new ComposeView for the stored Context on each call and sets its content to the stored
 * composable wrapped in a ComposableSlotLambda2; mode chooses which of two numeric argument sets
 * that wrapping uses.
 */
package app.taldaria

import android.content.Context
import androidx.compose.ui.platform.ComposeView
import app.ui.compose2.ComposableSlotLambda2
import androidx.compose.runtime.internal.ComposableLambda

class ComposeViewFactory3(
    private val context: Context,
    private val content: ComposableLambda,
    private val mode: Int
) : (Any?) -> Any {
    override fun invoke(it: Any?): Any {
        // Only mode 0 takes the first branch; every other value, negatives included, takes the
        // second.
        return when (mode) {
            0 -> {
                val composeView = ComposeView(context)
                composeView.setContent(b1.d_2(-1434123727, ComposableSlotLambda2(content, 16), true))
                composeView
            }
            else -> {
                val composeView = ComposeView(context)
                composeView.setContent(b1.d_2(1220121324, ComposableSlotLambda2(content, 17), true))
                composeView
            }
        }
    }
}
