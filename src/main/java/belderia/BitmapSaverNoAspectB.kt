/*
 * Passes a bitmap to processPhoto with keepAspectRatioIO fixed to false. The UserSession user is
 * read when the call runs, and fromRecipe becomes deleteFromRecipe.
 */
package belderia

import android.content.Context
import android.graphics.Bitmap
import app.healthconnect.UserSession

internal suspend fun BelderiaPhotoViewModel.saveBitmapFromNoAspectB(
    bitmap: Bitmap,
    context: Context,
    idRecipe: Int?,
    tag: String?,
    fromRecipe: Boolean
) {
    val user = UserSession.user
    processPhoto(
        bitmap = bitmap,
        context = context,
        keepAspectRatioIO = false,
        idRecipe = idRecipe,
        tag = tag,
        user = user,
        deleteFromRecipe = fromRecipe
    )
}
