/*
 * Builds a foodNotFound analytics event for a search query. For certain outcome types it adds up
 * to ten recent items. It logs the event under a name chosen by a flag on the current user.
 */
package app.database.tab

import android.os.Bundle
import android.util.Log
import app.healthconnect.UserSession
import app.healthconnect2.LogEventTracker
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import java.util.Date

fun DatabaseViewModel.logFoodNotFound(query: String, country: String, date: Date, type: String, premium: Boolean, databaseLanguage: String, language: String) {
    val lastRecipes = this.recentItems
    this.premiumState.value
    val tracker: LogEventTracker = analyticsManager.tracker
    val bundle = Bundle()
    bundle.putString("query", query)
    bundle.putString("country", country)
    // The date is stored as epoch milliseconds.
    bundle.putLong("date", date.time)
    bundle.putString("type", type)
    bundle.putBoolean("premium", premium)
    bundle.putString("databaseLanguage", databaseLanguage)
    bundle.putString("language", language)
    if ((type == "reported" || type == "noAction" || type == "createWithAI") && !lastRecipes.isEmpty()) {
        // getOrNull keeps short lists from throwing: with 3 recent items only result0 to result2
        // are set. Items that are neither Food nor Recipe leave their slot out.
        for (index in 0..9) {
            val r = lastRecipes.getOrNull(index)
            if (r is Food) {
                // Food entries read "name-brand"; a null brand gives "name-null".
                bundle.putString("result$index", "${(r as Food).name}-${(r as Food).brand}")
            } else if (r is Recipe) {
                bundle.putString("result$index", (r as Recipe).name)
            }
        }
    }
    val u = UserSession.currentUser
    // With no current user, or with the flag false or null, the event goes to foodNotFound.
    if (u?.isGeneralSearchReloaded == true) {
        tracker.analytics.logEvent(bundle, "foodNotFoundTest")
        Log.d("LogEvent", " ======= logging bundle $bundle")
        Log.d("LogEvent", " ======= logging setFoodNotFoundTEST query : $query - type : $type \n$bundle==========")
    } else {
        Log.d("LogEvent", " ======= logging bundle $bundle")
        Log.d("LogEvent", " ======= logging setFoodNotFound query : $query - type : $type \n$bundle==========")
        tracker.analytics.logEvent(bundle, "foodNotFound")
    }
}
