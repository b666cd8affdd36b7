/*
 * Listens to a Glide bitmap request for one URI and routes the outcome into the view model's photo
 * processing. On success the loaded bitmap goes to a saveBitmapFrom…Fallback method on
 * Dispatchers.Default. On failure a manual decode of the same URI starts on Dispatchers.IO.
 * fromRecipe picks the scope on both paths: GlobalScope, so the work outlives the view model, or
 * viewModelScope, so it is cancelled when the view model is cleared.
 */
package belderia

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Constructor values are forwarded unchanged to whichever loader or saver runs. Only the failure
 * path uses maxDimension.
 */
internal class GlideFallbackListener(
    private val uri: Uri,
    private val fromRecipe: Boolean,
    private val viewModel: BelderiaPhotoViewModel,
    private val context: Context,
    private val maxDimension: Int,
    private val keepAspectRatio: Boolean,
    private val idRecipe: Int?,
    private val tag: String?
) : RequestListener<Bitmap> {

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Bitmap>,
        isFirstResource: Boolean
    ): Boolean {
        // The GlideException may be null, and Log.e accepts a null throwable.
        Log.e("DraletoBelderiaVM", "Glide failed to load URI: $uri. Trying manual fallback.", e)
        if (fromRecipe) {
            // Outside the view model's lifecycle
            GlobalScope.launch(Dispatchers.IO) {
                viewModel.loadBitmapFromIoUri(
                    context, uri, maxDimension, keepAspectRatio, idRecipe, tag, fromRecipe
                )
            }
        } else {
            // Bound to the view model's lifecycle
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                viewModel.loadBitmapFromViewModelUri(
                    context, uri, maxDimension, keepAspectRatio, idRecipe, tag, fromRecipe
                )
            }
        }
        // Returning true tells Glide the failure is handled, so the target's own onLoadFailed is
        // not called.
        return true
    }

    override fun onResourceReady(
        resource: Bitmap,
        model: Any,
        target: Target<Bitmap>,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        Log.d("DraletoBelderiaVM", "Glide loaded bitmap successfully from URI: $uri")
        // Both branches pass the same arguments and differ only in scope and in which saver they
        // call.
        if (fromRecipe) {
            GlobalScope.launch(Dispatchers.Default) {
                viewModel.saveBitmapFromIoFallback(resource, context,
                    keepAspectRatio, idRecipe, tag, fromRecipe)
            }
        } else {
            viewModel.viewModelScope.launch(Dispatchers.Default) {
                viewModel.saveBitmapFromViewModelFallback(resource, context,
                    keepAspectRatio, idRecipe, tag, fromRecipe)
            }
        }
        // Returning true means Glide does not hand the bitmap to the target itself.
        return true
    }
}
