/*
 * Returns a coroutine block that uploads a daily-record update for each meal's
 * realRegistrationDate, passing true and a fixed tag. It goes through the map's values, then
 * mealsList, then extraMeals. Dates are not deduplicated, so a date found in several collections
 * is uploaded once per occurrence, and empty collections make no calls.
 */
package app.dailyrecord.usecase

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal

fun InsertDailyRecordTemplates(
    mealsByDate: HashMap<String, Meal>,
    mealsList: ArrayList<Meal>,
    extraMeals: ArrayList<Meal>,
    useCase: InsertDailyrecordTemplatesUseCase,
): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = {
    mealsByDate.values.forEach {
        useCase.planRepository.uploadDailyRecordUpdate(
            it.realRegistrationDate,
            true,
            "insert_dailyrecord_templates",
        )
    }
    mealsList.forEach {
        useCase.planRepository.uploadDailyRecordUpdate(
            it.realRegistrationDate,
            true,
            "insert_dailyrecord_templates",
        )
    }
    extraMeals.forEach {
        useCase.planRepository.uploadDailyRecordUpdate(
            it.realRegistrationDate,
            true,
            "insert_dailyrecord_templates",
        )
    }
}
