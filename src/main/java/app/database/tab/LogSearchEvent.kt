/*
 * Sends a search analytics event carrying the user's premium status, country and languages, with
 * the searched term under "query". Recipe searches log "recipeSearch". Other searches log
 * "foodSearchTest" for users flagged isGeneralSearchReloaded and "foodSearch" for everyone else,
 * and both of these are also written to logcat.
 */
package app.database.tab

import android.util.Log
import androidx.core.os.bundleOf
import app.analytics.AppAnalyticsTracker
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User

suspend fun DatabaseViewModel.LogSearchEvent(isRecipe: Boolean, currentUser: User, barcode: String) {
    val tracker: AppAnalyticsTracker = eventsLogger.tracker

    val params = bundleOf(
        "premium" to currentUser.isPremium,
        "country" to currentUser.country,
        "query" to barcode,
        "databaseLanguage" to currentUser.databaseLanguage,
        "language" to currentUser.language
    )

    if (isRecipe) {
        tracker.analytics().logEvent(params, "recipeSearch")
    } else if (currentUser.isGeneralSearchReloaded) {
        tracker.analytics().logEvent(params, "foodSearchTest")
        Log.d("LogEvent", " ======= logging setFoodSearchtest $params ==========")
    } else {
        Log.d("LogEvent", " ======= logging setFoodSearch $params ==========")
        tracker.analytics().logEvent(params, "foodSearch")
    }
}
