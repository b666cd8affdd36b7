/*
 * Reports each meal's real registration date to the meal type repository, tagged as a
 * template-meal insert, first for every entry in meals and then for every entry in templateMeals.
 */
package app.dailyrecord.usecase

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import java.util.ArrayList

class InsertTemplateMealsLambda(
    private val meals: ArrayList<Meal>,
    private val templateMeals: ArrayList<Meal>,
    private val service: InsertDailyRecordTemplatesUseCase
) {


    suspend fun insertTemplateMeals() {
        for (it in meals) {
            service.mealTypeRepository.uploadDailyRecordUpdate(it.realRegistrationDate, true,  "insert_daily_record_template_meal")
        }

        for (it in templateMeals) {
            service.mealTypeRepository.uploadDailyRecordUpdate(it.realRegistrationDate, true, "insert_daily_record_template_meal")
        }
    }


}

/**
 * The continuation argument is unused; the returned coroutine-scope lambda builds a fresh instance
 * each time it runs.
 */
fun InsertTemplateMealsLambda(meals: ArrayList<Meal>, templateMeals: ArrayList<Meal>, service: InsertDailyRecordTemplatesUseCase, continuation: kotlin.coroutines.Continuation<*>?): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { InsertTemplateMealsLambda(meals, templateMeals, service).insertTemplateMeals() }
