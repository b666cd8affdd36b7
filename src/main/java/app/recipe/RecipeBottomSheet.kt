package app.recipe

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dalrivo.technologies.Draleto.databinding.SheetRecipeSummaryBinding
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Sheet for a recipe opened from a link or a logged Belderia recipe: it shows the recipe it is
 * given (ARGS_RECIPE) with its ingredients. The flags tell where it was opened from.
 */
class RecipeBottomSheet : BottomSheetDialogFragment() {

    private var binding: SheetRecipeSummaryBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SheetRecipeSummaryBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recipe = arguments?.getSerializable(ARGS_RECIPE) as Recipe?
        if (recipe == null) {
            dismiss()
            return
        }
        bindRecipe(binding!!, recipe)
        binding!!.btnClose.setOnClickListener { dismiss() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        const val ARGS_RECIPE = "ARGS_RECIPE"
        const val ARGS_IS_MEAL_ITEM_RECIPE = "ARGS_IS_MEAL_ITEM_RECIPE"
        const val ARGS_RESTRICT_ITEMS = "ARGS_RESTRICT_ITEMS"
        const val ARGS_MEAL_ID_OR_CREATOR_ID = "ARGS_MEAL_ID_OR_CREATOR_ID"
        const val ARGS_IS_FROM_RECIPES_TAB = "ARGS_IS_FROM_RECIPES_TAB"
        const val ARGS_IS_FROM_PLAN_CREATION = "ARGS_IS_FROM_PLAN_CREATION"
        const val ARGS_IS_FROM_LOGIN = "ARGS_IS_FROM_LOGIN"

        fun newInstance(
            recipe: Recipe,
            isMealItemRecipe: Boolean,
            restrictItems: Boolean,
            mealIdOrCreatorID: String?,
            isFromRecipesTab: Boolean,
            isFromPlanCreationActivity: Boolean,
            isFromLogin: Boolean
        ): RecipeBottomSheet = RecipeBottomSheet().apply {
            arguments = Bundle().apply {
                putSerializable(ARGS_RECIPE, recipe)
                putBoolean(ARGS_IS_MEAL_ITEM_RECIPE, isMealItemRecipe)
                putBoolean(ARGS_RESTRICT_ITEMS, restrictItems)
                putString(ARGS_MEAL_ID_OR_CREATOR_ID, mealIdOrCreatorID)
                putBoolean(ARGS_IS_FROM_RECIPES_TAB, isFromRecipesTab)
                putBoolean(ARGS_IS_FROM_PLAN_CREATION, isFromPlanCreationActivity)
                putBoolean(ARGS_IS_FROM_LOGIN, isFromLogin)
            }
        }

        /** Fills the summary layout: name, preparation time and servings, then one ingredient a line. */
        internal fun bindRecipe(binding: SheetRecipeSummaryBinding, recipe: Recipe) {
            binding.recipeName.text = recipe.name
            binding.recipeInfo.text = "${recipe.preparationTime} min · ${recipe.servingsPerRecipe} x ${recipe.totalServingName}".trim()
            binding.recipeIngredients.text = recipe.foods.joinToString("\n") { "• ${it.name}" }
        }
    }
}
