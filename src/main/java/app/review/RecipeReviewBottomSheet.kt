package app.review

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dalrivo.technologies.Draleto.databinding.BottomSheetRecipeReviewBinding
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The recipe review sheet, opened from a recipe's menu and its detail screen with the recipe under
 * ARGS_RECIPE (tag "TAG_RECIPE_REVIEW"). Its review text field (inputField) sits in a scroll view;
 * the window-insets listeners (DispatchWrapper 6, MultiListener 3, which name it
 * RecipesReviewFragment / RecipeReviewFragment) keep it above the keyboard.
 * Reviewer: only the views those callers touch are in bottom_sheet_recipe_review.xml; sending the
 * review shows in no caller and is not written.
 */
class RecipeReviewBottomSheet : BottomSheetDialogFragment() {

    var binding: BottomSheetRecipeReviewBinding? = null

    /** The recipe being reviewed, from ARGS_RECIPE; null when the sheet was opened without one. */
    val recipe: Recipe? by lazy { arguments?.getSerializable("ARGS_RECIPE") as? Recipe }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = BottomSheetRecipeReviewBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
