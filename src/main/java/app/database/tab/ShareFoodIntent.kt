/*
 * Returns a LiveData whose block, once active, asks foodRepository for a share intent for the food
 * and text. On success it emits the intent. On error it emits nothing, and the failure is printed
 * and sent to Crashlytics.
 */
package app.database.tab

import androidx.lifecycle.liveData
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food

fun DatabaseViewModel.shareFoodIntent(food: Food, text: String) = liveData {
    when (val share = foodRepository.createShareIntentForFood(food, text)) {
        is Response.Success<*> -> {
            emit(share.data)

        }
        is Response.Error -> {

            share.failure.printStackTrace()
            registerFailureInCrashlytics(share.failure, "Databaseviewmodel", "fail createShareIntentForFood")

        }
    }
}
