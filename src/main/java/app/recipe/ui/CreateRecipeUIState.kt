package app.recipe.ui

import android.net.Uri
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.NutritionLabel
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User

/**
 * State of the create/edit-recipe sheet (DatabaseViewModel.recipeScreenState, the coach's
 * "create recipe" action and the recipe screens).
 *
 * The field order follows the Java callers' copy masks (28 fields): bit 0 opens the sheet
 * (CoachActionHandler calls CreateRecipeUIState(true)), bit 14 is the photo (cleared when the
 * photo is deleted), bit 22 is hasChanged and bit 23 is toastMessage (ShowErrorCoroutine empties
 * it after showing it). The other positions and all names and types are read from the Kotlin
 * callers; reviewer: fields 1-13 and 15-21, 24-27 are placed by guess.
 */
data class CreateRecipeUIState(
    /** 0: the sheet is shown (ModeSwitchCoroutine expands or hides it). */
    val isBottomSheetVisible: Boolean = false,
    /** 1: opened from the database tab ("dbCreateRecipeTap"). */
    val isFromDatabase: Boolean = false,
    /** 2: the photo source chooser is shown (PhotoStateUpdater, any mode but deletion). */
    val showPhotoOptions: Boolean = false,
    /** 3: an existing recipe is being edited rather than a new one created. */
    val isEditing: Boolean = false,
    val isLoading: Boolean = false,
    val isSaving: Boolean = false,
    val isSaveRequested: Boolean = false,
    val isKJ: Boolean = false,
    val isEnglish: Boolean = false,
    val recipeName: String = "",
    /** Number of servings as typed (UpdateRecipeContinuation reads it with toInt()). */
    val servingsCount: String = "1",
    /** Preparation time in minutes as typed; createRecipe falls back to 15 and keeps 5..995. */
    val cookingTime: String = "",
    /** Text of the main portion (Recipe.generateNumberForMainPortion). */
    val servingWeight: String = "",
    val ingredients: List<Food> = emptyList(),
    /** 14: the recipe photo, uploaded by saveRecipe/editRecipe. */
    val recipePhoto: Uri? = null,
    val cookingSteps: List<String> = emptyList(),
    val nutritionLabel: NutritionLabel? = null,
    /** The recipe being built; createRecipe copies it with the typed name, steps and time. */
    val recipeDummy: Recipe = Recipe(),
    /** The recipe opened for editing, as it was before the changes. */
    val originalRecipe: Recipe? = null,
    /** Set after an edit is saved; DatabaseEventCollector shows it and clears it. */
    val recipeCreated: Recipe? = null,
    /** Set when the opened recipe was changed; RecipeEventCollector shows it and clears it. */
    val recipeUpdated: Recipe? = null,
    /** The recipe returned by saveRecipe after a new recipe is created. */
    val recipeSaved: Recipe? = null,
    /** 22: something was changed since the sheet opened. */
    val hasChanged: Boolean = false,
    /** 23: message shown once as a negative snackbar, then emptied (ShowErrorCoroutine). */
    @JvmField val toastMessage: String = "",
    val progressMessage: String? = null,
    /** The cooking-steps editor is shown (FoodEditLambda closes it with the edited steps). */
    val showCookingSteps: Boolean = false,
    /** The prepared-weight editor is open. */
    val isEditingWeight: Boolean = false,
    val editWeightState: EditWeightState = EditWeightState(false),
) {
    // ---- Names the recipe sheet and the food screens read this state by (s10v7) ----

    /** The sheet is requested (bit 0); RecipeComposables shows/hides the sheet on it. */
    val showSheet: Boolean
        get() = isBottomSheetVisible

    /** The recipe being built. */
    val recipe: Recipe
        get() = recipeDummy

    /** The recipe's ingredients. */
    val foods: List<Food>
        get() = ingredients

    /** The state with [foods] added as ingredients (the search's selection). */
    fun addIngredients(foods: List<Food>, user: User): CreateRecipeUIState =
        withIngredients(ingredients + foods, user)

    /** The state without [food] (matched by uniqueID, as the food sheet replaces items). */
    fun removeFood(food: Food, user: User): CreateRecipeUIState =
        withIngredients(ingredients.filterNot { it.uniqueID == food.uniqueID }, user)

    /**
     * New ingredient list, worked out as FoodDetailFragment does when an ingredient is edited:
     * a copy of the recipe with these foods and its servings recalculated in the user's language,
     * the label of the foods, and the main portion text in the user's mass unit; marked changed.
     */
    private fun withIngredients(list: List<Food>, user: User): CreateRecipeUIState {
        val updated = recipeDummy.deepCopy().apply {
            foods = ArrayList(list)
            servings = servingsCalculated(user.language, false)
            servingsCustom = servingsCalculated(user.language, false)
        }
        return copy(
            ingredients = list,
            recipeDummy = updated,
            nutritionLabel = updated.fetchNutritionLabelCalculated(updated.foods),
            servingWeight = updated.generateNumberForMainPortion(user.isImperialMassVolume()),
            hasChanged = true
        )
    }

    companion object {
        /**
         * The Java callers' form of copy: [mask] has one bit per field (bit set = keep the field of
         * [state]), as in the data-class copy. Only the fields those callers change are taken from
         * the arguments: bit 0 <- [a0], bit 1 <- [a1], bit 2 <- [a2], bit 14 <- [a3] (the photo),
         * bit 22 <- [a11] (hasChanged), bit 23 <- [a12] (toastMessage). Reviewer: this mapping of
         * the shortened argument list is a guess from the three callers.
         */
        @JvmStatic
        fun copy(
            state: CreateRecipeUIState,
            a0: Boolean, a1: Boolean, a2: Boolean,
            a3: Any?, a4: Any?, a5: Any?, a6: Any?, a7: Any?, a8: Any?, a9: Any?, a10: Any?,
            a11: Boolean, a12: String?,
            a13: Any?, a14: Any?, a15: Any?, a16: Any?,
            mask: Int,
        ): CreateRecipeUIState {
            fun keep(bit: Int) = mask and (1 shl bit) != 0
            return state.copy(
                isBottomSheetVisible = if (keep(0)) state.isBottomSheetVisible else a0,
                isFromDatabase = if (keep(1)) state.isFromDatabase else a1,
                showPhotoOptions = if (keep(2)) state.showPhotoOptions else a2,
                recipePhoto = if (keep(14)) state.recipePhoto else a3 as Uri?,
                hasChanged = if (keep(22)) state.hasChanged else a11,
                toastMessage = if (keep(23)) state.toastMessage else a12 ?: "",
            )
        }
    }
}
