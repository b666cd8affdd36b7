/*
 * After waiting half a second, renders the graphics layer to a bitmap, saves it for a uri, and
 * shares it through the generic image share with an empty string. It then calls both callbacks
 * with "more". If the activity, layer, image or uri is null, it stops before sharing.
 */
package app.progress.ui

import android.app.Activity
import android.content.Context
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.layer.GraphicsLayer
import kotlinx.coroutines.delay
import app.share.ShareHelper
import utils.ViewUtils

class MoreShareAction(private val activity: Activity?, private val source: GraphicsLayer?, private val context: Context, private val onMoreStart: (String) -> Unit, private val onMoreEnd: (String) -> Unit) {
    suspend operator fun invoke() {
        delay(500)
        val activity = activity ?: return
        val source = source ?: return
        val image = source.toImageBitmap() ?: return
        val bitmap = image.asAndroidBitmap()
        val uri = ViewUtils.saveBitmap(context, bitmap) ?: return
        ShareHelper.shareImage(context, uri, "")

        onMoreStart("more")
        onMoreEnd("more")
    }
}

/**
 * Builds a fresh action and returns a suspend lambda with a scope receiver that runs it, ready to
 * pass to launch.
 */
fun MoreShareAction(activity: Activity?, source: GraphicsLayer?, context: Context, onMoreStart: (String) -> Unit, onMoreEnd: (String) -> Unit, continuation: kotlin.coroutines.Continuation<*>?): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { MoreShareAction(activity, source, context, onMoreStart, onMoreEnd)() }
