/*
 * Updates the recipe view model from both callbacks, c and f, and f hands the received bitmap to
 * the holder's flow.
 */
package app.callbacks2

import android.graphics.Bitmap
import image.BitmapHolder
import viewmodel.RecipeViewModel

class ImageLoadListener(
    val viewModel: RecipeViewModel,
    val bitmapHolder: BitmapHolder?
) : q7.f_2 {
    override fun c(exception: a7.t_2?, target: r7.g_2): Boolean {
        viewModel.startLoading()
        viewModel.clearRecipeUiState()
        return true
    }

    override fun f(
        dataSource: Int,
        resource: Any?,
        model: Any
    ): Boolean {
        val bitmap = resource as Bitmap?
        val holder = bitmapHolder
        // Nothing is handed over when the holder is null or its flow already holds a bitmap, so
        // the first bitmap received is kept.
        val current = holder?.photoBitmapFlow?.value as Bitmap?
        if (current == null && holder != null) {
            holder.photoBitmapFlow.j(bitmap)
        }
        viewModel.resetRecipeUiState()
        return false
    }
}
