/*
 * Captures a GraphicsLayer, saves it, and passes the URI, the hosting activity and two
 * ProviderSwitch(15) values to ShareHelper.shareToWhatsApp.
 */
package progress.photo


import utils.ViewUtils
import android.content.Context
import android.view.View
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.layer.GraphicsLayer
import app.billing.screen.AppUtils
import app.paywall.ProviderSwitch
import app.progress.actions.ProgressActionHandler
import app.share.ShareHelper
import kotlinx.coroutines.delay

/**
 * Captures the graphics layer, saves it and shares the image to WhatsApp.
 */
internal suspend fun shareToWhatsAppCoroutine(
    logger: ProgressActionHandler,
    onResult: (Boolean) -> Any?,
    context: Context,
    view: View,
    graphicsLayer: GraphicsLayer
) {
    logger.invoke("whatsapp")
    delay(500L)
    val bridge = AppUtils.findActivity(context)
    val bitmap = graphicsLayer.toImageBitmap().asAndroidBitmap()
    onResult.invoke(false)
    // A missing activity throws NullPointerException here, after onResult(false) has run but
    // before anything is saved. A null save result returns quietly instead.
    bridge!!
    val uri = ViewUtils.saveBitmap(context, bitmap) ?: return

    ShareHelper.shareToWhatsApp(
        view, bridge, uri, ProviderSwitch(15), ProviderSwitch(15))
}
