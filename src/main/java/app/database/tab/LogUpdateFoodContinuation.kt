/*
 * Builds an analytics Bundle for a food update and logs it as the updateFood event; any exception
 * while building or logging is caught and written to the log.
 */
package app.database.tab

import android.os.Bundle
import android.util.Log
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food

internal suspend fun DatabaseViewModel.logUpdateFood(foodId: String, food: Food) {
    val event = foodEventLogger
    val source = food.fetchFoodSourceForEvent()
    val analyticsProvider = event.analyticsProvider
    try {
        val arguments = Bundle()
        // Only verified foods that are neither AI-generated nor user-created send the ID and a
        // brand, with an empty brand sent as genérico. All other foods send just the name and
        // source.
        val shouldNameBeHidden = food.isVerified == true && !food.isGeneratedByAI() && !food.isCreatedByUser()
        val name = food.name
        val brand = if (shouldNameBeHidden) food.brand.ifEmpty { "genérico" } else null
        if (shouldNameBeHidden) arguments.putString("ID", foodId)
        arguments.putString("name", name)
        brand?.let { arguments.putString("brand", it) }
        arguments.putString("source", source)
        analyticsProvider.getAnalytics().logEvent(arguments, "updateFood")
        Log.d("LogEvent", " ======= logging setUpdateFood $arguments ==========")
    } catch (e:Exception) {
        Log.e("LogEvent", "fail", e)
    }
}
