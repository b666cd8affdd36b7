package belderia

import android.content.Context
import android.graphics.Bitmap
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User

/**
 * processPhoto under the parameter names the Glide fallback helpers use (BitmapSaverNoAspectA/B,
 * IoBitmapFallbackSaver, ViewModelBitmapFallbackSaver, Io/ViewModelUriFallbackLoader). They pass
 * the same seven values in the same order as BelderiaPhotoViewModel.processPhoto:
 * keepAspectRatioIO is its isFromGallery (gallery photos are only scaled, keeping their aspect
 * ratio; camera photos are cropped), idRecipe is the mealSlot, tag the fragmentSource (no tag is
 * the empty source, which logs the analytics event) and deleteFromRecipe the isAdjust flag.
 * REVIEW: name mapping read from the shared positions and types, not from any caller's comment.
 */
internal suspend fun BelderiaPhotoViewModel.processPhoto(
    bitmap: Bitmap?,
    context: Context,
    keepAspectRatioIO: Boolean,
    idRecipe: Int?,
    tag: String?,
    user: User?,
    deleteFromRecipe: Boolean
) = processPhoto(bitmap, context, keepAspectRatioIO, idRecipe, tag ?: "", user, deleteFromRecipe)
