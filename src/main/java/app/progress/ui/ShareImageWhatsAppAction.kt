/*
 * Coroutine block that captures the layer to a bitmap, saves it and hands the resulting uri, the
 * view and the activity to ShareHelper. With no activity, no layer, or no uri from saving, it
 * returns without calling either callback.
 */
package app.progress.ui

import android.app.Activity
import android.content.Context
import android.view.View
import app.paywall.ProviderSwitch
import utils.ViewUtils
import app.share.ShareHelper
import kotlinx.coroutines.CoroutineScope
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.layer.GraphicsLayer

/** Saves the captured layer as an image and passes it to [ShareHelper], reported as "whatsapp". */
class ShareImageWhatsAppAction(
    val activity: Activity?,
    val graphicsLayer: GraphicsLayer?,
    val context: Context,
    val composeView: View,
    val onSuccess: (String) -> Unit,
    val onFailure: (String) -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val act = activity ?: return
        val layer = graphicsLayer ?: return
        val bitmap = layer.toImageBitmap()
        val androidBitmap = bitmap.asAndroidBitmap()
        val imageUri = ViewUtils.saveBitmap(context, androidBitmap) ?: return
        // Two separate ProviderSwitch objects are built with the same argument and wrapped in
        // lambdas, so they are invoked only if ShareHelper calls those lambdas.
        val whatsappProvider = ProviderSwitch(15)
        val packageChooserTitle = ProviderSwitch(15)
        ShareHelper.shareToWhatsApp(composeView, act, imageUri, { whatsappProvider() }, { packageChooserTitle() })
        onSuccess("whatsapp")
        onFailure("whatsapp")
    }
}
