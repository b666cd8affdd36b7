/*
 * Coroutine block that captures a GraphicsLayer to a bitmap, saves it through ViewUtils.saveBitmap
 * and, if a message holder is present, shows a positive confirmation. It returns early with no
 * callback when there is no layer or no bitmap. The top-level function builds the same action as a
 * CoroutineScope receiver block.
 */
package app.progress.ui

import android.content.Context
import androidx.compose.ui.graphics.asAndroidBitmap
import utils.ViewUtils
import app.support.MessageStateHolder
import app.support.MessageType
import kotlinx.coroutines.CoroutineScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.layer.GraphicsLayer

/** Saves the captured layer as an image and shows a confirmation message. */
class SaveImageAction(
    val graphicsLayer: GraphicsLayer?,
    val context: Context,
    val onSuccess: (String) -> Unit,
    val onFailure: (String) -> Unit,
    val snackbarState: MutableState<MessageStateHolder?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val layer = graphicsLayer ?: return
        val bitmap = layer.toImageBitmap() ?: return
        val androidBitmap = bitmap.asAndroidBitmap()
        ViewUtils.saveBitmap(context, androidBitmap)
        val snackbar = snackbarState.value
        // The holder is read when the block runs, so one set after creation is still used; when
        // none is set, no message appears.
        if (snackbar != null) {
            val saveMessage = context.getString(2132019331)
            snackbar.showMessage(saveMessage, MessageType.POSITIVE)
        }
        onSuccess("saveImage")
        onFailure("saveImage")
    }
}

fun SaveImageAction(graphicsLayer: GraphicsLayer?, context: Context, onSuccess: (String) -> Unit, onFailure: (String) -> Unit, snackbarState: MutableState<MessageStateHolder?>, continuation: kotlin.coroutines.Continuation<*>?): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = SaveImageAction(graphicsLayer, context, onSuccess, onFailure, snackbarState)
