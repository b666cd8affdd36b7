/*
 * Decodes a URI directly after Glide has failed, then passes the bitmap to processPhoto. A failed
 * decode is only logged, and processPhoto is not called.
 */
package belderia

import android.content.Context
import android.net.Uri
import android.util.Log
import extensions.dpToPx
import imageutils.loadBitmapFromUri
import app.healthconnect.UserSession

internal suspend fun BelderiaPhotoViewModel.loadBitmapFromIoUri(
    context: Context,
    uri: Uri,
    maxDimension: Int,
    keepAspectRatioIO: Boolean,
    idRecipe: Int?,
    tag: String?,
    deleteFromRecipe: Boolean
) {
    // Manual fallback when Glide fails to load the URI
    val sizePx = dpToPx(220f)
    // sizePx is 220 dp converted to pixels for the device density. It goes to loadBitmapFromUri
    // together with maxDimension.
    val bitmap = loadBitmapFromUri(context, uri, maxDimension, sizePx)
    if (bitmap == null) {
        Log.e("DraletoBelderiaVM", "Manual fallback FAILED for URI: $uri")
    } else {
        Log.d("DraletoBelderiaVM", "Manual fallback successful for URI: $uri")
        // The user is read only after a successful decode, just before processPhoto runs.
        val user = UserSession.user
        processPhoto(
            bitmap = bitmap,
            context = context,
            keepAspectRatioIO = keepAspectRatioIO,
            idRecipe = idRecipe,
            tag = tag,
            user = user,
            deleteFromRecipe = deleteFromRecipe
        )
    }
}
