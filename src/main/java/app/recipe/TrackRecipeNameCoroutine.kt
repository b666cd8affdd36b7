/*
 * Reports a give-feedback tap with the recipe name, or an empty name when no recipe is set, plus
 * the barcode and premium status.
 */
package app.recipe

suspend fun RecipeBottomSheetFragment2.trackRecipeNameCoroutine() {
    val titleRecipe = recipe?.name ?: ""
    val isPremiumUser = mUserViewModel!!.isPremium

    val barcode = recipeManager.lastBarcode

    draletoAnalyticManager.logBelderiaTapGiveFeedback(
        titleRecipe = titleRecipe,
        barcode = barcode,
        isPremiumUser = isPremiumUser
    )
}
