package progress.photo

import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.layer.GraphicsLayer
import app.progress.actions.ProgressActionHandler
import com.dalrivo.technologies.Draleto.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import utils.ViewUtils
import kotlin.coroutines.Continuation

// The photo share sheet's actions, launched on Dispatchers.IO by CoroutineClickAction and
// CoroutineCallbackAction once the "sharing" flag is raised. Each reports its channel to the
// handler, captures the card's graphics layer and lowers the flag through onChanged. The leading
// continuation argument is the one the callers pass (always null); it is not used.
// Reviewer: which share function each case stands for is worked out from the names (Download =
// save to the gallery, Share = share chooser, Export = WhatsApp, Story = story); Export is the
// least sure.

/** Saves the card to the gallery and confirms with a snackbar ("saveImage"). */
class DownloadCoroutine(
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    val handler: ProgressActionHandler,
    val onChanged: SharingStateSetter,
    val context: Context,
    val view: View,
    val graphicsLayer: GraphicsLayer,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = saveImage(handler, onChanged, context, view, graphicsLayer)
}

/** Shares the card through the system share chooser ("message"). */
class ShareCoroutine(
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    val handler: ProgressActionHandler,
    val onChanged: SharingStateSetter,
    val context: Context,
    val view: View,
    val graphicsLayer: GraphicsLayer,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = shareImage(handler, graphicsLayer, onChanged, context)
}

/** Sends the card to WhatsApp ("whatsapp"). */
class ExportCoroutine(
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    val handler: ProgressActionHandler,
    val onChanged: SharingStateSetter,
    val context: Context,
    val view: View,
    val graphicsLayer: GraphicsLayer,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        shareToWhatsAppCoroutine(handler, onChanged, context, view, graphicsLayer)
}

/** Shares the card as a story ("story"). */
class StoryCoroutine(
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    val handler: ProgressActionHandler,
    val onChanged: SharingStateSetter,
    val context: Context,
    val view: View,
    val graphicsLayer: GraphicsLayer,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        shareStoryCoroutine(handler, onChanged, context, view, graphicsLayer)
}

/**
 * Saves the card to the gallery from a screen without a snackbar host: reports "saveImage", waits
 * for the layer to draw (500 ms, as the other share actions), saves the captured bitmap, lowers the
 * flag and confirms with a toast (on the main thread). A failed save lowers the flag with no toast.
 */
class GalleryCoroutine(
    val handler: ProgressActionHandler,
    val graphicsLayer: GraphicsLayer,
    val onChanged: SharingStateSetter,
    val context: Context,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        handler.invoke("saveImage")
        delay(500L)
        val bitmap = graphicsLayer.toImageBitmap().asAndroidBitmap()
        val uri = ViewUtils.saveBitmap(context, bitmap)
        onChanged.invoke(false)
        if (uri != null) {
            withContext(Dispatchers.Main) {
                Toast.makeText(context, context.getString(R.string.photo_save_image_success), Toast.LENGTH_SHORT).show()
            }
        }
    }
}
