/*
 * Click handler that picks a share action by the action code and launches it in rememberScope on
 * Dispatchers.IO, then returns at once. All three actions get the same activity, layer, context,
 * view and callbacks; only the action class differs, so results reach the caller only through
 * onStart and onFinish.
 */
package app.progress.ui

import android.app.Activity
import android.content.Context
import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.compose.ui.graphics.layer.GraphicsLayer

class ShareActionLauncher(
    val rememberScope: CoroutineScope,
    val activity: Activity?,
    val graphicsLayer: GraphicsLayer,
    val context: Context,
    val composeView: View,
    val onStart: (String) -> Unit,
    val onFinish: (String) -> Unit,
    val action: Int
) : () -> Unit {
    override fun invoke() {
        val scope = rememberScope
        // Code 0 launches the ShareHelper-based image action, 1 launches StoryShareAction, and any
        // other value, negatives included, launches MessageShareAction.
        when (action) {
            0 -> {
                val layer = graphicsLayer
                val ctx = context
                val view = composeView
                val ioDispatcher = Dispatchers.IO
                val startCallback = onStart
                val finishCallback = onFinish
                val act = activity
                // launch does not wait, so invoke returns before the image is captured; the work
                // is cancelled if rememberScope is cancelled.
                scope.launch(
                    ioDispatcher,
                    block = ShareImageWhatsAppAction(act, layer, ctx, view, startCallback, finishCallback),
                )
            }
            1 -> {
                val layer = graphicsLayer
                val ctx = context
                val view = composeView
                val ioDispatcher = Dispatchers.IO
                val startCallback = onStart
                val finishCallback = onFinish
                val act = activity
                scope.launch(
                    ioDispatcher,
                    block = StoryShareAction(act, layer, ctx, view, startCallback, finishCallback),
                )
            }
            else -> {
                val layer = graphicsLayer
                val ctx = context
                val view = composeView
                val ioDispatcher = Dispatchers.IO
                val startCallback = onStart
                val finishCallback = onFinish
                val act = activity
                scope.launch(
                    ioDispatcher,
                    block = MessageShareAction(act, layer, ctx, view, startCallback, finishCallback),
                )
            }
        }
    }
}
