/*
 * Logs a tap-improve analytics event with the recipe title, passed through StringHelper.truncate
 * with 100, and premium status, only when the last barcode is empty.
 */
package app.recipe

import android.os.Bundle
import app.healthconnect2.LogEventTracker
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import strings.StringHelper

suspend fun RecipeBottomSheetFragment2.trackImproveTapCoroutine(recipe: Recipe) {
    val titleRecipe = recipe.name
    // This is read before the barcode check, so a null user view model throws even when nothing
    // gets logged.
    val isPremiumUser = mUserViewModel!!.isPremium
    val barcode = recipeManager.lastBarcode

    // Only logged when no barcode is set
    if (barcode == "") {
        val bundle = Bundle()
        bundle.putString("title", StringHelper.truncate(100, titleRecipe))
        bundle.putBoolean("premium", isPremiumUser)
        LogEventTracker.logBundle("====== belderiaTapImprove ======== ", bundle, "LogEvent", draletoAnalyticManager)
            .logEvent(bundle, "belderiaTapImprove")
    }
}
