/*
 * Makes sure a daily record has meals. Existing meals get their orders normalized first. If any
 * meals exist after that, the result is (null, false). Otherwise one meal is created per distinct
 * meal type in the user's diet proportions. The meals are inserted into the DAO, added to the
 * record and queued for a background sync upload, and the record is re-fetched and returned as
 * (record, true).
 */
package app.tracking

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.MealProportions
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import support.util.MiscUtils.errorResponse
import app.healthconnect2.DailyRecordSyncManager
import app.healthconnect2.DailyRecordRepository2
import app.healthconnect2.MealRepository
import com.dalrivo.technologies.Draleto.refactor.data.local.dao.MealDao
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MealsValidator(
    private val mealDataSource: MealDao,
    private val eventLogger: DailyRecordSyncManager,
    private val dailyRecordRepository: DailyRecordRepository2,
    private val context: Context,
    private val mealRepository: MealRepository
) {
    suspend fun validateMeals(
        dailyRecord: DailyRecord,
        user: User
    ): Response<Pair<DailyRecord?, Boolean>> {
        println("validateMeals")

        // Runs before the empty check, so existing meals are reordered even though no new meals
        // are created. On an empty list the distinct-order count is 0 and nothing happens.
        assignMealOrders(dailyRecord)

        if (dailyRecord.mealProgress.meals.isNotEmpty()) {
            // Pair(null, false) means no meals were created and there is no refreshed record.
            return Response.Success(Pair(null, false))
        }

        try {
            FirebaseAnalytics.getInstance(context).logEvent("mealsValidated", Bundle())

            dailyRecord.mealProgress.meals.clear()

            println(("validatingMealssssss "))

            // Proportions for breakfast, lunch and lunch give two meal types, and so two meals.
            val mealTypes =
                user.diet.mealProportions.map { mealP ->
                    mealP.mealType
                }.distinct()
            val meals =
                mealTypes.map { mealType ->
                    Meal.createMeal(dailyRecord, mealType, user, context).toMealModel(user.userID, dailyRecord.dailyRecordID)
                }

            println(("cagandolaaaa"))
            // Meals are saved before the in-memory list is filled. A null from toMeal() throws
            // through !!, and the catch below turns it into an error response.
            mealDataSource.insertMeals(meals)
            val mealList = meals.map { it.toMeal()!! }

            for (meal in mealList) {
                dailyRecord.mealProgress.meals.add(meal)
            }

            // Launched in its own scope and not awaited, so the upload may finish after this
            // method returns.
            CoroutineScope(Dispatchers.IO).launch {
                eventLogger.uploadDailyRecordUpdate(dailyRecord.realRegistrationDate, true, "validate_meals_created")
            }

            // If the fetch returns Error, the cast throws and the catch turns it into an error
            // response.
            val updatedDailyRecord =
                (dailyRecordRepository.fetchDailyRecordById(
                    dailyRecord.dailyRecordID
                ) as Response.Success<DailyRecord?>).data

            return Response.Success(Pair(updatedDailyRecord, true))
        } catch (e: Exception) {
            return errorResponse(e, e)
        }
    }

    private suspend fun assignMealOrders(dailyRecord: DailyRecord) {
        // Three meals all with order 0 give a count of 1 and are reassigned. A single meal also
        // counts as 1, so it always gets its default order.
        val orders = dailyRecord.mealProgress.meals.map { it.order }.distinct().count()
        // All meals sharing a single order means the orders were never assigned
        if (orders == 1) {
            for (meal in dailyRecord.mealProgress.meals) {
                meal.order = MealProportions.orderByDefault(meal.mealTypeModel.id, context)
                // Each new order is saved one meal at a time.
                mealRepository.assignMealOrder(dailyRecord, meal)
            }
            // This upload is awaited here, unlike the one launched in validateMeals.
            eventLogger.uploadDailyRecordUpdate(dailyRecord.realRegistrationDate, true, "validate_meals_created")
        }
    }
}
