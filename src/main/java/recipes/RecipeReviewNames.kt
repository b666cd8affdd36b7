package recipes

import android.widget.EditText
import app.review.RecipeReviewBottomSheet
import com.dalrivo.technologies.Draleto.databinding.BottomSheetRecipeReviewBinding

/*
 * The window-insets listeners name the recipe review sheet RecipesReviewFragment (DispatchWrapper)
 * and RecipeReviewFragment (MultiListener); both act on its root, scroll view and review text
 * field, which MultiListener calls searchField.
 * Reviewer: joined by those views and the shared "RecipeReview" log tag.
 */
typealias RecipesReviewFragment = RecipeReviewBottomSheet

typealias RecipeReviewFragment = RecipeReviewBottomSheet

/** The review text field under the name MultiListener reads it by. */
val BottomSheetRecipeReviewBinding.searchField: EditText
    get() = inputField
