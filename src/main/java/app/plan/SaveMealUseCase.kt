package app.plan

import app.healthconnect2.DailyRecordRepository2
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal

/**
 * Saves one meal of a day: the meal takes the place of the record's meal of the same type (or is
 * added when the record has none), and the record is stored through the repository.
 */
class SaveMealUseCase(private val dailyRecordRepository: DailyRecordRepository2) {

    suspend fun save(meal: Meal, record: DailyRecord): Response<Boolean> = try {
        val meals = record.mealProgress.meals
        val index = meals.indexOfFirst { it.mealTypeModel.id == meal.mealTypeModel.id }
        if (index >= 0) meals[index] = meal else meals.add(meal)
        dailyRecordRepository.saveDailyRecord(record)
    } catch (e: Exception) {
        Response.Error(e)
    }
}
