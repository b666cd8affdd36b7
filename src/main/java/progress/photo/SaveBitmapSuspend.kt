/*
 * Waits 500 ms, renders graphicsLayer to an Android bitmap, stores it through
 * ViewUtils.bitmapToUri, clears the busy flag, and passes the Uri to ShareHelper.shareImage.
 */
package progress.photo

import android.content.Context
import kotlinx.coroutines.delay
import app.share.ShareHelper
import utils.ViewUtils
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.layer.GraphicsLayer

suspend fun saveBitmapSuspend(
    graphicsLayer: GraphicsLayer,
    context: Context,
    onSuccess: SharingStateSetter,
) {
    delay(500L)

    val bitmap = graphicsLayer.toImageBitmap().asAndroidBitmap()
    // When no Uri is returned, the function returns early and leaves the flag untouched.
    val photoUri = ViewUtils.bitmapToUri(context, bitmap) ?: return

    onSuccess.invoke(false)

    ShareHelper.shareImage(context, photoUri, "")
}
