/*
 * Turns a click into one of two background tasks, chosen only by which constructor built the
 * object. Both constructors take the same five values: callback first gives caseIndex 1, and
 * onChanged first gives 0. Each path calls onChanged(true) on the calling thread, then launches
 * work on Dispatchers.IO in the given scope and returns without waiting.
 */
package progress.photo

import android.content.Context
import app.progress.actions.ProgressActionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.compose.ui.graphics.layer.GraphicsLayer

class CoroutineCallbackAction : () -> Unit {
    val caseIndex: Int
    val callback: ProgressActionHandler
    val onChanged: SharingStateSetter
    val coroutineScope: CoroutineScope
    val graphicsLayer: GraphicsLayer
    val context: Context

    constructor(
        callback: ProgressActionHandler,
        onChanged: SharingStateSetter,
        coroutineScope: CoroutineScope,
        graphicsLayer: GraphicsLayer,
        context: Context,
    ) {
        caseIndex = 1
        this.callback = callback
        this.onChanged = onChanged
        this.coroutineScope = coroutineScope
        this.graphicsLayer = graphicsLayer
        this.context = context
    }

    /**
     * The parameter order is the only thing that selects caseIndex 0 here, so reordering arguments
     * at a call site changes which task runs.
     */
    constructor(
        onChanged: SharingStateSetter,
        coroutineScope: CoroutineScope,
        callback: ProgressActionHandler,
        graphicsLayer: GraphicsLayer,
        context: Context,
    ) {
        caseIndex = 0
        this.onChanged = onChanged
        this.coroutineScope = coroutineScope
        this.callback = callback
        this.graphicsLayer = graphicsLayer
        this.context = context
    }

    override fun invoke() {
        when (caseIndex) {
            0 -> {
                val callback = callback
                val graphicsLayer = graphicsLayer

                val onChanged = onChanged
                val context = context
                val coroutineScope = coroutineScope

                onChanged.invoke(true)

                val dispatcher = Dispatchers.IO

                // GalleryCoroutine is passed as the coroutine body with a trailing null; it
                // receives onChanged, so the busy flag raised above travels with the job.
                coroutineScope.launch(
                    dispatcher,
                    block =
                        GalleryCoroutine(
                            callback,
                            graphicsLayer,
                            onChanged,
                            context,
                            null,
                        ),
                )
            }

            else -> {
                val callback = callback
                val onChanged = onChanged
                val graphicsLayer = graphicsLayer

                val context = context
                val coroutineScope = coroutineScope

                // The handler gets "more" before the flag is raised, so it is notified even though
                // the bitmap work has not started yet.
                callback.invoke("more")
                onChanged.invoke(true)

                val dispatcher = Dispatchers.IO

                // saveBitmapSuspend clears the flag only once a Uri is produced.
                coroutineScope.launch(dispatcher) {
                    saveBitmapSuspend(
                        graphicsLayer,
                        context,
                        onChanged,
                    )
                }
            }
        }
    }
}
