/*
 * Makes or updates the recipe cover ImageView, chosen by kind. Kinds 0 and 1 ignore the argument
 * and build a new full-size view with the stored context. They load imageUrl into it with Glide,
 * attach a RecipeImageClickListener and return the view. Any other kind takes an existing
 * ImageView as its argument and resets the same properties. It also adds an ImageLoadListener,
 * rebinds the click listener and returns Unit.
 */
package app.callbacks2

import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.callbacks2.ImageLoadListener
import app.recipe.RecipeDescriptionViewModel
import com.bumptech.glide.Glide
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.recipeDescription.dataclass.RecipeUiState

class RecipeImageFactory(
    private val context: Context,
    private val imageUrl: String,
    private val recipeDetailViewModel: RecipeDescriptionViewModel,
    private val uiState: RecipeUiState,
    private val kind: Int,
) : Function1<Any, Any> {
    override fun invoke(p1: Any): Any {
        return when (kind) {
            0 -> {
            val imageView = ImageView(context).apply {
                // This name identifies the view for shared-element transitions, so all three paths
                // set the same value.
                transitionName = "recipe_image_view"
                scaleType = ImageView.ScaleType.CENTER_CROP
                // MATCH_PARENT in both directions makes the image fill its container, and
                // CENTER_CROP crops the image to fit.
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                alpha = 1f                   // that's 100%
                visibility = View.VISIBLE
            }
            // Glide.with(context) ties the load to that context's lifecycle.
            Glide.with(context)
                .load(imageUrl)
                .set(l7.h_2.b, true)
                .into(imageView)

            // The listener gets mode 0 here, mode 2 in kind 1 and mode 3 on the update path. This
            // mode is the only difference between kinds 0 and 1.
            imageView.setOnClickListener(RecipeImageClickListener(recipeDetailViewModel, uiState, imageUrl, imageView, 0))
            imageView
        }
            1 -> {
                val imageView = ImageView(context).apply {
                    transitionName = "recipe_image_view"
                    scaleType = ImageView.ScaleType.CENTER_CROP
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    alpha = 1f                   // that's 100%
                    visibility = View.VISIBLE
                }
                Glide.with(context)
                    .load(imageUrl)
                    .set(l7.h_2.b, true)
                    .into(imageView)

                imageView.setOnClickListener(RecipeImageClickListener(recipeDetailViewModel, uiState, imageUrl, imageView, 2))
                imageView
            }
            else -> {
                // The update path needs the argument to be an ImageView. Anything else throws
                // ClassCastException.
                val imageView = p1 as ImageView
                imageView.apply {
                    // This logs alpha and visibility before they are reset, so the log shows the
                    // state the view arrived in.
                    Log.d("ImageViewDebug", "alpha=$alpha, visibility=$visibility")
                    transitionName = "recipe_image_view"
                    scaleType = ImageView.ScaleType.CENTER_CROP
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    // Whatever alpha and visibility the reused view had are overwritten here, so
                    // it is shown fully opaque again.
                    alpha = 1f                   // that's 100%
                    visibility = View.VISIBLE
                }
                Glide.with(context)
                    .load(imageUrl)
                    .set(l7.h_2.b, true)
                    .listener(ImageLoadListener(recipeDetailViewModel, 2))
                    .into(imageView)
                // setOnClickListener replaces any earlier listener, so repeated updates do not
                // stack handlers.
                imageView.setOnClickListener(RecipeImageClickListener(recipeDetailViewModel, uiState, imageUrl, imageView, 3))
                // Unlike the creating kinds, this path returns Unit rather than the view.
                Unit
            }
        }
    }
}
