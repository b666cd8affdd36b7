/*
 * Reports a "no foods" fail-try-again analytics event with the last barcode and premium status.
 */
package app.recipe

suspend fun RecipeBottomSheetFragment2.trackNoFoodsCoroutine() {
    val isPremiumUser = mUserViewModel!!.isPremium
    val barcode = recipeManager.lastBarcode

    draletoAnalyticManager.logBelderiaFailTryAgain(
        errorType = "no foods",
        barcode = barcode,
        isPremiumUser = isPremiumUser
    )
}
