package app.progress.ui

import android.content.Context
import androidx.compose.ui.graphics.asAndroidBitmap
import android.content.Intent
import utils.ViewUtils
import kotlinx.coroutines.CoroutineScope
import androidx.compose.ui.graphics.layer.GraphicsLayer

/** Shares the captured layer as a PNG image through the system chooser. */
class ShareImageSmsAction(
    val graphicsLayer: GraphicsLayer?,
    val context: Context,
    val onSuccess: (String) -> Unit,
    val onFailure: (String) -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val layer = graphicsLayer ?: return
        val bitmap = layer.toImageBitmap() ?: return
        val androidBitmap = bitmap.asAndroidBitmap()
        // If saving returns no uri, nothing is shared and neither callback runs (as MoreShareAction).
        val imageUri = ViewUtils.saveBitmap(context, androidBitmap) ?: return
        val chooserTitle = context.getString(2132021577)
        val intent = Intent("android.intent.action.SEND")
        intent.setType("image/png")
        intent.putExtra("android.intent.extra.STREAM", imageUri)
        intent.putExtra("android.intent.extra.TEXT", "")
        // Flag 1 grants the receiving app read access to imageUri.
        intent.addFlags(1)
        val chooser = Intent.createChooser(intent, chooserTitle)
        context.startActivity(chooser)
        onSuccess("sms")
        onFailure("sms")
    }
}
