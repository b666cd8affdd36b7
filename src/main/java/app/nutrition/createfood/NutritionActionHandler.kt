/*
 * Routes a callback with a string and a loosely typed value to one of three behaviours, chosen by
 * the actionId fixed at construction. Id 0 logs a section-tap analytics event through
 * DatabaseViewModel's tracker. Id 1 maps a NutrientType's ordinal to an analytics section and
 * records the item through ProgressTrackerViewModel. Any other id saves a date on the IO
 * dispatcher. The object held in viewModelRef and the type of the second argument must match the
 * chosen id, because both are cast without checks.
 */
package app.nutrition.createfood

import app.healthconnect2.LogEventTracker
import app.database.tab.DatabaseViewModel
import app.nutrition.progress.ProgressTrackerViewModel
import app.nutrition.rules.NutrientType
import app.nutrition.progress.SaveDateCoroutine
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.viewModelScope
import java.util.Date
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NutritionActionHandler(
    private val viewModelRef: Ref.ObjectRef<*>,
    private val actionId: Int
) : Function2<String, Any?, Unit> {

    override fun invoke(p1: String, p2: Any?) {
        when (actionId) {
            0 -> {
                val sectionName = p1
                // p2 must be a non-null Boolean here, or this cast throws.
                val isExpanded = p2 as Boolean
                val logEventTracker: LogEventTracker = (viewModelRef.element as DatabaseViewModel).logEventTracker

                // Exceptions raised while building or logging the bundle are printed and
                // swallowed; the casts above sit outside the try.
                try {
                    val bundle = Bundle()
                    bundle.putString("type", sectionName)
                    bundle.putBoolean("isExpanded", isExpanded)
                    Log.d("LogEvent", " ======= createFoodSectionsTap $bundle ==========")
                    logEventTracker.eventLogger().logEvent(bundle, "createFoodSectionsTap")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            1 -> {
                val dailyRecordId = p1
                val nutritionScoreItem = p2 as NutrientType
                val viewModel = viewModelRef.element as ProgressTrackerViewModel

                // Items without an analytics section are only passed on below
                val section = when (nutritionScoreItem.ordinal) {
                    0 -> "main nutrients" to "calories"
                    1 -> "main nutrients" to "protein"
                    2 -> "main nutrients" to "carbohydrates"
                    3 -> "main nutrients" to "fat"
                    4 -> "main nutrients" to "fiber"

                    5 -> "nutrients to limit" to "fiber"
                    6 -> "nutrients to limit" to "fiber"
                    7 -> "nutrients to limit" to "added sugar"
                    8 -> "nutrients to limit" to "sodium"

                    10 -> "micronutrients" to "vitamins"
                    11 -> "micronutrients" to "vitamins"
                    12 -> "micronutrients" to "vitamins"
                    13 -> "micronutrients" to "vitamins"
                    14 -> "micronutrients" to "vitamins"
                    15 -> "micronutrients" to "vitamins"
                    16 -> "micronutrients" to "vitamins"
                    17 -> "micronutrients" to "vitamins"
                    18 -> "micronutrients" to "vitamins"
                    19 -> "micronutrients" to "vitamins"
                    20 -> "micronutrients" to "vitamins"
                    21 -> "micronutrients" to "minerals"
                    28 -> "micronutrients" to "minerals"
                    29 -> "micronutrients" to "minerals"
                    31 -> "others" to "alcohol"

                    32 -> "micronutrients" to "minerals"
                    33 -> "micronutrients" to "minerals"
                    34 -> "micronutrients" to "minerals"
                    35 -> "micronutrients" to "minerals"

                    36 -> "micronutrients" to "minerals"
                    37 -> "micronutrients" to "minerals"
                    38 -> "micronutrients" to "minerals"
                    39 -> "micronutrients" to "minerals"

                    40 -> "micronutrients" to "minerals"

                    else -> null
                }

                // A null section only skips the analytics call; logAddRecentItem still runs for
                // every item.
                if (section != null) {
                    viewModel.analytics.logNutrientSection(section.first, section.second)
                }

                viewModel.logAddRecentItem(
                    dailyRecordId,
                    nutritionScoreItem
                )
            }

            else -> {
                val message = p1
                val scoreDate = p2 as Date
                val viewModel = viewModelRef.element as ProgressTrackerViewModel

                // p2 must be a Date. Launching in viewModelScope ties the save to the view model's
                // lifetime, and Dispatchers.IO keeps it off the main thread.
                viewModel.viewModelScope.launch(Dispatchers.IO, block = SaveDateCoroutine(message, scoreDate, viewModel))
            }
        }
    }
}
