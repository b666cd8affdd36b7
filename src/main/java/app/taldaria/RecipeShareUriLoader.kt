/*
 * Turns rendered graphics layers into shareable URIs and posts them, inside ShareDataParam, to the
 * share view model's shareData. The first layer always becomes uri. When dataImage is non-null,
 * uriContent is filled either from a second layer or from the recipe picture downloaded over the
 * network. If that picture's URL is missing or it cannot be downloaded and decoded, the function
 * returns before posting anything.
 */
package app.taldaria

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Log
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.layer.GraphicsLayer
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.share.dataclass.RecipeShare
import app.share2.ScreenshotSource
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.share.dataclass.ShareDataParam
import utils.ViewUtils
import java.net.HttpURLConnection
import java.net.URL

/**
 * The picture download below is blocking I/O on whatever dispatcher the caller uses.
 */
suspend fun recipeShareUriLoader(
    dataImage: Uri?,
    image: GraphicsLayer,
    context: Context,
    uris: ShareDataParam,
    composeParams: ComposeParams,
    dataImage2: GraphicsLayer,
    viewModel: ScreenshotSource
) {
    val bitmap = image.toImageBitmap().asAndroidBitmap()
    val uri1 = ViewUtils.bitmapToUri(context, bitmap)
    // dataImage only decides whether a second image is wanted; its contents are never read.
    if (dataImage == null) {
        uris.uri = uri1
    } else {
        val shareViewModel = composeParams.shareViewModel
        // The second image is either the captured content layer or the recipe picture
        if (shareViewModel != null && shareViewModel.captureContent) {
            val bitmap2 = dataImage2.toImageBitmap().asAndroidBitmap()
            val uri2 = ViewUtils.bitmapToUri(context, bitmap2)
            uris.uri = uri1
            uris.uriContent = uri2
        } else {
            // Requires viewModel to be a RecipeShare, since the cast throws otherwise; a null
            // picture URL returns without posting.
            val image = (viewModel as RecipeShare).recipe?.pictureUrl
                ?: return
            var bitmapContent: Bitmap? = null
            // Any failure to connect, read or decode leaves bitmapContent null, and decodeStream
            // also returns null for unreadable data. Both paths lead to the early return below.
            try {
                bitmapContent = URL(image).openConnection().let { connection ->
                    try {
                        // use closes the stream, and the finally block disconnects whether
                        // decoding succeeded or threw.
                        connection.getInputStream().use { BitmapFactory.decodeStream(it) }
                    } finally {
                        (connection as? HttpURLConnection)?.disconnect()
                    }
                }
            } catch (e: Exception) {
                Log.e("getBitmapFromURL", "fail", e)
            }
            val uri2 = if (bitmapContent != null) {
                ViewUtils.bitmapToUri(context, bitmapContent)
            } else return
            uris.uri = uri1
            uris.uriContent = uri2
        }
    }
    // With no shareViewModel nothing is posted, although the URI fields were already set on uris.
    composeParams.shareViewModel?.shareData?.postValue(uris)
}
