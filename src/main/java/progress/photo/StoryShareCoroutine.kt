/*
 * Captures a GraphicsLayer, saves it, and passes the saved URI and the hosting activity to
 * ShareHelper.shareStoryFromComponent.
 */
package progress.photo


import utils.ViewUtils
import android.content.Context
import android.view.View
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.layer.GraphicsLayer
import app.billing.screen.AppUtils
import app.progress.actions.ProgressActionHandler
import app.share.ShareHelper
import kotlinx.coroutines.delay

/**
 * Captures the graphics layer, saves it and shares the image as a story.
 */
internal suspend fun shareStoryCoroutine(
    logger: ProgressActionHandler,
    onResult: (Boolean) -> Any?,
    context: Context,
    view: View,
    graphicsLayer: GraphicsLayer
) {
    logger.invoke("story")
    delay(500L)
    // Both early returns come before onResult. When no activity is found or saveBitmap gives null,
    // onResult is never called and nothing is shared.
    val bridge = AppUtils.findActivity(context) ?: return
    val bitmap = graphicsLayer.toImageBitmap().asAndroidBitmap()
    val uri = ViewUtils.saveBitmap(context, bitmap) ?: return
    onResult.invoke(false)
    ShareHelper.shareStoryFromComponent(view, bridge, uri)
}
