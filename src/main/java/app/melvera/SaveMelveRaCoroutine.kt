/*
 * Turns the filter sheet's current view model values into a MealSuggestionFilterPreferences
 * record, stores it in a deep copy of the user, and persists the result. saveMelveRa works in a
 * fixed order. It builds the record, then copies the user and replaces that meal type's planner
 * foods and filter entry. If a logger was given, it sends one analytics event per raised flag and
 * then lowers every flag. Last, it pushes the record to the view model and saves preferences, body
 * measures and the daily record. The view model's LiveData is the only input, so it must be filled
 * before the call.
 */
package app.melvera

import android.os.Bundle
import android.util.Log

import com.dalrivo.technologies.Draleto.refactor.data.local.models.MealSuggestionFilterPreferences
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User

import app.healthconnect2.LogEventTracker as AnalyticsHost // the tracker the callers pass (ComposeParams.draletoAnalyticsmanager)
import app.utils.deepCopy

import kotlin.math.roundToInt

/**
 * Holds the inputs for one save. Every `!!` read in saveMelveRa throws NullPointerException if the
 * meal, selected foods, calorie value, time range or selected options LiveData is still null.
 */
class SaveMelveRaCoroutine(val inputUser: User, val melveRaViewModel: MelveRaViewModel, val analyticsLogger: AnalyticsHost?) {

    /**
     * Assigns LiveData.value directly, which LiveData only allows on the main thread, so this must
     * be resumed there.
     */
    suspend fun saveMelveRa() {
        val currentMealTypeId = melveRaViewModel.mealLiveData.value!!.mealTypeModel.id
        // Only an explicit true gives 0; false or a null switch value both give 1.
        val type = if (melveRaViewModel.switchCheckedLiveData.value == true) 0 else 1

        val idsList = melveRaViewModel.selectedFoodsIdsLiveData.value!!

        // Map the IDs to a List<String>
        val idsStringList = idsList.map { it.toString() }

        // Keep only the non-empty IDs
        val validIdsList = idsStringList.filter { it.isNotEmpty() }

        // Passed through as is, so a null switch value stays null in the record.
        val flagValue = melveRaViewModel.foodsSwitchLiveData.value
        // toInt truncates toward zero, for example 450.9 becomes 450.
        val calorieValue = melveRaViewModel.calorieValueLiveData.value!!.toInt()
        // roundToInt rounds to nearest with ties upward, so a range of 12.5..44.4 is stored as 13
        // and 44.
        val minTimeValue = melveRaViewModel.timeValuesLiveData.value!!.start.roundToInt()
        val maxTimeValue = melveRaViewModel.timeValuesLiveData.value!!.endInclusive.roundToInt()

        // Only the keys of the selected options are kept, and they go into the record in iteration
        // order.
        val selectedFilters = melveRaViewModel.selectedOptionsLiveData.value!!.map { it.key }

        val mealSuggestionFilterPreferences = MealSuggestionFilterPreferences(
            currentMealTypeId,
            type,
            validIdsList,
            flagValue,
            calorieValue,
            minTimeValue,
            maxTimeValue,
            selectedFilters
        )

        // Writes to standard output, not to the Android log.
        println("mealSuggestionFilterPreferences $mealSuggestionFilterPreferences")

        // Edits go to a copy, so inputUser is left untouched; the cast throws ClassCastException
        // if deepCopy returns anything but a User.
        val user = deepCopy(inputUser) as User

        // Update user preferences; meal type ids run from 0 (breakfast) to 4 (dinner)
        when (melveRaViewModel.mealLiveData.value!!.mealTypeModel.id) {
            // These lists come from the unfiltered ids, not validIdsList, so empty strings are
            // kept here. A meal type id outside 0..4 matches no branch and leaves every planner
            // list unchanged.
            0 -> {
                user.setSelectedPlannerFoodsBreakfast(ArrayList(melveRaViewModel.selectedFoodsIdsLiveData.value!!.map { it.toString() }))
            }
            1 -> {
                user.setSelectedPlannerFoodsMidMorning(ArrayList(melveRaViewModel.selectedFoodsIdsLiveData.value!!.map { it.toString() }))
            }
            2 -> {
                user.setSelectedPlannerFoodsLunch(ArrayList(melveRaViewModel.selectedFoodsIdsLiveData.value!!.map { it.toString() }))
            }
            3 -> {
                user.setSelectedPlannerFoodsMidAfternoon(ArrayList(melveRaViewModel.selectedFoodsIdsLiveData.value!!.map { it.toString() }))
            }
            4 -> {
                user.setSelectedPlannerFoodsDinner(ArrayList(melveRaViewModel.selectedFoodsIdsLiveData.value!!.map { it.toString() }))
            }
        }

        // Replace the entry for this meal type, or add it if there is none yet
        val index = user.preferences!!.mealSuggestionFilterPreferences!!.indexOfFirst {
            // Matches on mealType only. Only the first matching entry is replaced, so any later
            // duplicates stay in the list.
            it.mealType == mealSuggestionFilterPreferences.mealType
        }
        if (index != -1) {
            // `preferences` and its filter list must be non-null, or this throws before anything
            // is persisted.
            user.preferences!!.mealSuggestionFilterPreferences!![index] = mealSuggestionFilterPreferences
        } else {
            user.preferences!!.mealSuggestionFilterPreferences!!.add(mealSuggestionFilterPreferences)
        }

        // --- Conditional filter change logging ---
        analyticsLogger?.let { logger ->
            val suggestionLabel = if (melveRaViewModel.switchCheckedLiveData.value == true) "recipes" else "only ingredients"
            // Each flag is checked on its own, so one save can send anywhere from zero to ten
            // events.
            if (melveRaViewModel.setLogFilterSuggestionTypeLiveData.value == true) {
                val bundle = Bundle().apply { putString("type", suggestionLabel) }
                Log.d("logEvent", " ========= logevent setRechangesFilterSuggestionType $bundle =========== ")
                logger.eventLogger.logEvent(bundle, "filterSuggestionType")
            }
            if (melveRaViewModel.setLogFilterFoodSwitchLiveData.value == true) {
                // A null switch value is logged as false.
                val onVal = melveRaViewModel.foodsSwitchLiveData.value == true
                val bundle = Bundle().apply { putBoolean("on", onVal) }
                Log.d("logEvent", " ========= logevent setRechangesFilterFoodSwitch $bundle =========== ")
                logger.eventLogger.logEvent(bundle, "filterFoodsSwitch")
            }
            if (melveRaViewModel.setLogFilterCookingTimeLiveData.value == true) {
                val minutes = melveRaViewModel.calorieValueLiveData.value!!
                // Buckets the value by its upper bound: 12 gives "15", 20 gives "30" and 45 gives
                // "30+".
                val timeLabel = when {
                    minutes <= 15f -> "15"
                    minutes <= 30f -> "30"
                    else -> "30+"
                }
                val bundle = Bundle().apply { putString("time", timeLabel) }
                Log.d("logEvent", " ========= logevent setRechangesFilterCookingTime $minutes -- $bundle =========== ")
                logger.eventLogger.logEvent(bundle, "filterCookingTime")
            }
            if (melveRaViewModel.setLogFilterCaloriesLiveData.value == true) {
                // These use toInt, unlike the roundToInt used for the stored record, so a start of
                // 12.6 is logged as 12 but saved as 13.
                val min = melveRaViewModel.timeValuesLiveData.value!!.start.toInt()
                val max = melveRaViewModel.timeValuesLiveData.value!!.endInclusive.toInt()
                val bundle = Bundle().apply {
                    putInt("min", min)
                    putInt("max", max)
                }
                Log.d("logEvent", " ========= logevent setRechangesFilterCalories $bundle =========== ")
                logger.eventLogger.logEvent(bundle, "filterCalories")
            }
            if (melveRaViewModel.setLogFilterShowResultsLiveData.value == true) {
                val bundle = Bundle().apply { putString("type", suggestionLabel) }
                Log.d("logEvent", " ========= logevent setRechangesTapFilterShowResults $bundle =========== ")
                logger.eventLogger.logEvent(bundle, "tapFiltersShowResults")
            }
            // Computed once and shared by the five category events below; each boolean is true
            // only when its exact key is among the selected options.
            val filters = melveRaViewModel.selectedOptionsLiveData.value!!.map { it.key }
            if (melveRaViewModel.setLogRecipeTypeLiveData.value == true) {
                val bundle = Bundle().apply {
                    putBoolean("salads", filters.contains("saladComplete"))
                    putBoolean("sideSalads", filters.contains("saladSide"))
                    putBoolean("saladDressings", filters.contains("saladDressing"))
                    putBoolean("sides", filters.contains("side"))
                    putBoolean("soups", filters.contains("soupsAndCreams"))
                    putBoolean("sandwich", filters.contains("sandwich"))
                    putBoolean("tortilla", filters.contains("tortilla"))
                    putBoolean("smoothies", filters.contains("shake"))
                    putBoolean("saucesAndDressings", filters.contains("sauces"))
                    putBoolean("desserts", filters.contains("dessert"))
                }
                Log.d("logEvent", " ========= logevent setRechangesFilterRecipeType $bundle =========== ")
                logger.eventLogger.logEvent(bundle, "filterRecipeType")
            }
            if (melveRaViewModel.setLogDietaryPrefsLiveData.value == true) {
                val bundle = Bundle().apply {
                    putBoolean("vegan", filters.contains("vegan"))
                    putBoolean("vegetarian", filters.contains("vegetarian"))
                    putBoolean("glutenFree", filters.contains("glutenFree"))
                    putBoolean("lactoseFree", filters.contains("lactoseFree"))
                    putBoolean("noSeafood", filters.contains("shellfishFree"))
                }
                Log.d("logEvent", " ========= logevent setRechangesFilterDietaryPreferences $bundle =========== ")
                logger.eventLogger.logEvent(bundle, "filterDietaryPreferences")
            }
            if (melveRaViewModel.setLogNutritionPropsLiveData.value == true) {
                val bundle = Bundle().apply {
                    putBoolean("lowInSodium", filters.contains("lowInSodium"))
                    putBoolean("lowInSugar", filters.contains("lowInSugars"))
                    putBoolean("highInFiber", filters.contains("highInFiber"))
                }
                Log.d("logEvent", " ========= logevent setRechangesNutritionalProperties $bundle =========== ")
                logger.eventLogger.logEvent(bundle, "filterNutritionalProperties")
            }
            if (melveRaViewModel.setLogFlavorLiveData.value == true) {
                val bundle = Bundle().apply {
                    putBoolean("sweet", filters.contains("sweet"))
                    putBoolean("salty", filters.contains("salty"))
                    putBoolean("spicy", filters.contains("spicy"))
                }
                Log.d("logEvent", " ========= logevent setRechangesFilterFlavor $bundle =========== ")
                logger.eventLogger.logEvent(bundle, "filterFlavor")
            }
            if (melveRaViewModel.setLogCookingMethodLiveData.value == true) {
                val bundle = Bundle().apply {
                    putBoolean("stovetop", filters.contains("stove"))
                    putBoolean("microwave", filters.contains("microwave"))
                    putBoolean("oven", filters.contains("oven"))
                    putBoolean("airFryer", filters.contains("airfryer"))
                    putBoolean("noCook", filters.contains("noCooking"))
                }
                Log.d("logEvent", " ========= logevent setRechangesFilterCookingMethod $bundle =========== ")
                logger.eventLogger.logEvent(bundle, "filterCookingMethod")
            }
            // Lowering all ten flags means the next save logs only flags raised again in the
            // meantime. This happens only inside the let, so with a null logger the flags stay
            // raised.
            melveRaViewModel.also {
                it.setLogFilterSuggestionTypeLiveData.value = false
                it.setLogFilterFoodSwitchLiveData.value = false
                it.setLogFilterCookingTimeLiveData.value = false
                it.setLogFilterCaloriesLiveData.value = false
                it.setLogFilterShowResultsLiveData.value = false
                it.setLogRecipeTypeLiveData.value = false
                it.setLogDietaryPrefsLiveData.value = false
                it.setLogNutritionPropsLiveData.value = false
                it.setLogFlavorLiveData.value = false
                it.setLogCookingMethodLiveData.value = false
            }
        }
        // --- End logging block ---

        melveRaViewModel.mealTypePrefsLiveData.value = mealSuggestionFilterPreferences
        melveRaViewModel.updateFilterCount()
        // Uses the same rule as `type`: 0 only when the switch is explicitly true.
        user.getDiet().plannerSuggestionType = if (melveRaViewModel.switchCheckedLiveData.value == true) 0 else 1
        // Reads preferences back from the copy, so the replaced or added filter entry is included
        // in what gets saved.
        val updatedUserPreferences = user.getPreferences()!!.toModel()
        melveRaViewModel.updateUserUseCase.repository.localDataSource.updatePreferences(updatedUserPreferences)
        // Receives the whole edited copy, not just the preferences.
        melveRaViewModel.zalreTecHistoryUseCase.repository.updateBodyMeasures(user)
        // The planner food lists in this map are read from user, which is also passed as the
        // second argument.
        melveRaViewModel.dailyRecordUseCase.updateDailyRecordResponse(
            hashMapOf<String, Any>(
                "availableBreakfastPlannerFoods" to user.getSelectedPlannerFoodsBreakfast().toList(),
                "availableMidMorningPlannerFoods" to user.getSelectedPlannerFoodsMidMorning().toList(),
                "availableLunchPlannerFoods" to user.getSelectedPlannerFoodsLunch().toList(),
                "availableMidAfternoonPlannerFoods" to user.getSelectedPlannerFoodsMidAfternoon().toList(),
                "availableDinnerPlannerFoods" to user.getSelectedPlannerFoodsDinner().toList(),
                "availablePlannerFoodIds" to user.getSelectedPlannerFoods().toList(),
            ),
            user
        )
    }
}

/**
 * Wraps a new SaveMelveRaCoroutine in a CoroutineScope lambda, for example for launch. It takes
 * the view model before the user, the reverse of the constructor, and does not read
 * `continuation`.
 */
fun SaveMelveRaCoroutine(melveRaViewModel: MelveRaViewModel, inputUser: User, analyticsLogger: AnalyticsHost?, continuation: kotlin.coroutines.Continuation<*>?): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { SaveMelveRaCoroutine(inputUser, melveRaViewModel, analyticsLogger).saveMelveRa() }

/**
 * The filter sheet's view model under the name SaveMelveRaCoroutine and SyncPlannerFoodsCoroutine
 * use: their callers pass a RechangeViewModel (FoodsFragment's recipeViewModel, SettingsToggleAction's
 * composeParams.rechangeViewModel).
 */
typealias MelveRaViewModel = RechangeViewModel
