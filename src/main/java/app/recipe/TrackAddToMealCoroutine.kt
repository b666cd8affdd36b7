/*
 * Logs an add-to-meal analytics event with the modified flag, premium status and improve count,
 * but only when the last barcode is empty.
 */
package app.recipe

import android.os.Bundle
import app.healthconnect2.LogEventTracker

suspend fun RecipeBottomSheetFragment2.trackAddToMealCoroutine(modifiedData: Boolean) {
    val isPremiumUser = mUserViewModel!!.isPremium
    val barcode = recipeManager.lastBarcode

    val countImprovements = mealViewModel.improveCount
    // Any positive count gives true; for example, 2 improves logs improveResults true and
    // numberImproves 2.
    val improvedResult = mealViewModel.improveCount > 0

    // Only logged when no barcode is set
    if (barcode == "") {
        val bundle = Bundle()
        bundle.putBoolean("modified", modifiedData)
        bundle.putBoolean("premium", isPremiumUser)
        bundle.putBoolean("improveResults", improvedResult)
        bundle.putInt("numberImproves", countImprovements)
        LogEventTracker.logBundle("====== belderiaAddToMeal ======== ", bundle, "LogEvent", draletoAnalyticManager)
            .logEvent(bundle, "belderiaAddToMeal")
    }
}
