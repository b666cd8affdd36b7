/*
 * Migrates one repetitive regular item. Its item is converted to a meal item and run through the
 * nutrient migration use case. A plan item of the matching type is then rebuilt and put back into
 * a copy of the repetitive item. The class also holds the repositories, preferences and context
 * that FoodMigrationCoroutine reads during the wider migration.
 */
package app.meal.sync

import android.content.Context
import app.database.migrations.AppPreferences
import app.healthconnect2.DailyRecordRepository2
import app.healthconnect2.DailyRecordSyncManager
import app.healthconnect2.MealRepository2
import app.healthconnect2.UserRepository
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.PlannerFood
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.RepetitiveRegularItem

class FoodMigrationContext(
    userRepository: UserRepository,
    val dailyRecordRepository: DailyRecordRepository2,
    val waterRepository: DailyRecordSyncManager,
    val foodNutrientsMigrationUseCase: FoodNutrientsMigrationUseCase2,
    val sharedPreferencesDraleto: AppPreferences,
    val remoteDataSource: MealRepository2,
    val context: Context
) {
    suspend fun migrateRegularItem(repetitiveItem: RepetitiveRegularItem): RepetitiveRegularItem {
        val regularItem = repetitiveItem.regularItem.convertIntoRegularItem()
        // If the response is not a Success, or its data is null, the unmigrated converted item is
        // used, so a failed nutrient migration still yields an item instead of an error.
        val item: MealItem = (foodNutrientsMigrationUseCase.migrateItem(
            item = regularItem,
            extraProfileParams = null,
            extraSystemParams = null
        ) as? Response.Success)?.data ?: regularItem

        // Only PlannerFood, Food and Recipe are rebuilt. Any other MealItem type keeps the
        // repetitive item's original regularItem unchanged.
        val newRegularItem = when (item) {
            is PlannerFood -> item.toPlannerFoodModel().toPlannerFoodPlanItem()
            is Food -> item.toFoodModel().toFoodPlanItem(null)
            is Recipe -> item.toRecipeModel().toRecipePlanItem(null)
            else -> repetitiveItem.regularItem
        }

        // copy keeps every other field of the repetitive item, such as its dates, and swaps only
        // the regular item.
        return repetitiveItem.copy(regularItem = newRegularItem)
    }
}
