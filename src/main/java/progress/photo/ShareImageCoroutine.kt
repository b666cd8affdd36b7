/*
 * Captures a GraphicsLayer as a bitmap, saves it, and opens the system share chooser with a PNG
 * stream that points at the saved image.
 */
package progress.photo


import utils.ViewUtils
import android.content.Context
import android.content.Intent
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.layer.GraphicsLayer
import app.progress.actions.ProgressActionHandler
import kotlinx.coroutines.delay
import com.dalrivo.technologies.Draleto.R

/**
 * Captures the graphics layer, saves it and opens a share chooser for the image.
 */
internal suspend fun shareImage(
    logger: ProgressActionHandler,
    graphicsLayer: GraphicsLayer,
    onResult: (Boolean) -> Any?,
    context: Context
) {
    logger.invoke("message")
    delay(500L)
    val bitmap = graphicsLayer.toImageBitmap().asAndroidBitmap()
    // onResult(false) runs before saving, so it is called even when saveBitmap returns null and
    // the function returns without sharing.
    onResult.invoke(false)
    val uri = ViewUtils.saveBitmap(context, bitmap) ?: return
    val chooserTitle = context.getString(R.string.photo_share_via)
    Intent(Intent.ACTION_SEND).apply {
        this.type = "image/png"
        this.putExtra(Intent.EXTRA_STREAM, uri)
        this.putExtra(Intent.EXTRA_TEXT, "")
        // The read-URI grant lets the app picked in the chooser open the content URI.
        this.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(Intent.createChooser(this, chooserTitle))
    }
}
