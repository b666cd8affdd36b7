/*
 * Hands a bitmap that Glide loaded on the GlobalScope path to processPhoto. It keeps the caller's
 * aspect-ratio choice and uses the UserSession user current at call time.
 */
package belderia

import android.content.Context
import android.graphics.Bitmap
import app.healthconnect.UserSession

internal suspend fun BelderiaPhotoViewModel.saveBitmapFromIoFallback(
    bitmap: Bitmap,
    context: Context,
    keepAspectRatioIO: Boolean,
    idRecipe: Int?,
    tag: String?,
    fromRecipe: Boolean
) {
    val user = UserSession.user
    processPhoto(
        bitmap = bitmap,
        context = context,
        keepAspectRatioIO = keepAspectRatioIO,
        idRecipe = idRecipe,
        tag = tag,
        user = user,
        deleteFromRecipe = fromRecipe
    )
}
