/*
 * Dispatches a click to one of four background jobs, DownloadCoroutine, ShareCoroutine,
 * ExportCoroutine or StoryCoroutine, chosen by caseIndex 0, 1, 2 or any other value. Every branch
 * captures the same six values, raises onToggle(true) synchronously, then launches the job on
 * Dispatchers.IO in coroutineScope. Each job receives the toggle together with the page handler,
 * context, view and graphics layer.
 */
package progress.photo

import android.content.Context
import android.view.View
import app.progress.actions.ProgressActionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.compose.ui.graphics.layer.GraphicsLayer

class CoroutineClickAction(
    val onToggle: SharingStateSetter,
    val coroutineScope: CoroutineScope,
    val pageSource: ProgressActionHandler,
    val context: Context,
    val graphicsLayer: GraphicsLayer,
    val view: View,
    val caseIndex: Int,
) : () -> Unit {
    /**
     * The secondary constructor lists graphicsLayer before context, the reverse of the primary,
     * and always selects the ShareCoroutine branch.
     */
    constructor(
        onToggle: SharingStateSetter,
        coroutineScope: CoroutineScope,
        pageSource: ProgressActionHandler,
        graphicsLayer: GraphicsLayer,
        context: Context,
        view: View,
    ) : this(onToggle, coroutineScope, pageSource, context, graphicsLayer, view, 1)

    override fun invoke() {
        when (caseIndex) {
            0 -> {
                val cs = coroutineScope
                val cb = pageSource
                val gfx = graphicsLayer
                val toggle = onToggle
                val ctx = context
                val root = view

                // The flag is already true when the IO job starts, because it is raised before
                // launch.
                toggle.invoke(true)
                val disp = Dispatchers.IO
                // Every job gets a leading null; invoke returns as soon as launch schedules the
                // block.
                cs.launch(disp, block = DownloadCoroutine(null, cb, toggle, ctx, root, gfx))
            }

            1 -> {
                val cs = coroutineScope
                val cb = pageSource
                val gfx = graphicsLayer
                val toggle = onToggle
                val ctx = context
                val root = view

                toggle.invoke(true)
                val disp = Dispatchers.IO
                cs.launch(disp, block = ShareCoroutine(null, cb, toggle, ctx, root, gfx))
            }

            2 -> {
                val cs = coroutineScope
                val cb = pageSource
                val gfx = graphicsLayer
                val toggle = onToggle
                val ctx = context
                val root = view

                toggle.invoke(true)
                val disp = Dispatchers.IO
                cs.launch(disp, block = ExportCoroutine(null, cb, toggle, ctx, root, gfx))
            }

            else -> {
                // Any caseIndex other than 0, 1 or 2, negatives included, falls here.
                val cs = coroutineScope
                val cb = pageSource
                val gfx = graphicsLayer
                val toggle = onToggle
                val ctx = context
                val root = view

                toggle.invoke(true)
                val disp = Dispatchers.IO
                cs.launch(disp, block = StoryCoroutine(null, cb, toggle, ctx, root, gfx))
            }
        }
    }
}
