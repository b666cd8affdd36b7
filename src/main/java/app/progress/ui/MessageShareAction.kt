/*
 * Renders the graphics layer to a bitmap, saves it through ViewUtils to get a uri, and hands it to
 * the Instagram share helper. It then calls both callbacks with "message". If the activity, layer,
 * image or uri is null, it returns before sharing or calling back.
 */
package app.progress.ui

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.layer.GraphicsLayer
import app.share.ShareHelper
import utils.ViewUtils

class MessageShareAction(private val activity: Activity?, private val source: GraphicsLayer?, private val context: Context, private val view: View, private val onMessageStart: (String) -> Unit, private val onMessageEnd: (String) -> Unit) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /**
     * Lets the action serve as a suspend lambda that takes a scope; the scope argument is ignored.
     */
    override suspend fun invoke(p1: kotlinx.coroutines.CoroutineScope) = invoke()
    suspend operator fun invoke() {
        val activity = activity ?: return
        val source = source ?: return
        val image = source.toImageBitmap() ?: return
        val bitmap = image.asAndroidBitmap()
        val uri = ViewUtils.saveBitmap(context, bitmap) ?: return

        val onAttempt: () -> Unit = {}
        val onFail: () -> Unit = {}
        ShareHelper.shareToInstagram(view, context, activity, uri, onAttempt, onFail)

        onMessageStart("message")
        onMessageEnd("message")
    }
}
