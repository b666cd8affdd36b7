/*
 * Builds the food-quality breakdown for one day. It loads the record and the current user, then
 * gathers everything marked eaten across all meals. That list goes through the ShoppingList
 * grouping, and each grouped entry becomes a detail item. The items are split by processing level.
 * Each group's share mixes its fraction of total grams and its fraction of total calories. The
 * quality level and message come from the record's stored baseFoodQuality. Outcomes: nothing eaten
 * gives NutritionScoreEmptyFailure; a non-success lookup gives InconsistentData; cancellation is
 * rethrown; any other exception is reported to Crashlytics and returned as an error.
 */
package app.nutrition

import android.content.Context
import app.healthconnect2.DailyRecordRepository2
import app.healthconnect2.UserRepository
import app.sharing.SortComparator
import app.nutrition.rules.FoodQualityLevel
import app.nutrition.rules.NutrientType
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.ShoppingList
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.generalSearch.ProcessingLevel
import nutrition.cards.NutritionScoreDetailFoodQuality
import kotlin.math.max
import kotlin.coroutines.cancellation.CancellationException
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Construye NutritionScoreDetailFoodQuality a partir de un DailyRecord.
 *
 * Necesita: context (string resources), dailyRecordRepository, userRepository.
 */
class NutritionInsightBuilder(
    private val context: Context,
    private val dailyRecordRepository: DailyRecordRepository2,
    private val userRepository: UserRepository,
) {
    suspend fun computeNutritionInsight(
        dailyRecordId: String
    ): Response<NutritionScoreDetailFoodQuality> {
        return try {
            val dailyRecord = dailyRecordRepository.fetchDailyRecordById(dailyRecordId)
            // With no current user this throws a NullPointerException, which the generic catch
            // turns into Response.Error.
            val user = userRepository.getCurrentUser()!!

            when (dailyRecord) {
                is Response.Success -> {
                    // Typed as Any because it mixes foods, planner foods and the items produced
                    // from recipes.
                    val foods = ArrayList<Any>()

                    dailyRecord.data
                        ?.mealProgress
                        ?.meals
                        ?.forEach { meal ->
                            foods += meal.foods.filter { it.isEaten() }
                            foods += meal.plannerFoods.filter { it.isEaten() }
                            // Each eaten recipe is replaced by the list from
                            // updatingFoodValuesByRecipeServingAndNumberOfServings, so the recipe
                            // adds those items rather than itself.
                            foods += meal.recipes.filter { it.isEaten() }
                                .flatMap { recipe ->
                                    recipe.updatingFoodValuesByRecipeServingAndNumberOfServings()
                                }
                        }

                    // Also reached when the record data or meal progress is null, so a missing
                    // record body yields the empty failure, not InconsistentData.
                    if (foods.isEmpty()) {
                        return Response.Error(NutritionScoreEmptyFailure)
                    }

                    // Only the map's values are kept. They are ordered with SortComparator before
                    // conversion, and the three filtered lists keep that order.
                    val foodsWeight = ShoppingList
                        .fetchAssciateObjectIdWithFoodList(
                            foodList = foods,
                            user = user,
                            context = context,
                            false,
                            false,
                            false,
                        )
                        .values
                        .toMutableList()
                        .sortedWith(SortComparator(25))
                        .map {
                            it.toNutritionFoodDetailFoodQuality(
                                user = user,
                                context = context,
                                nutrientType = NutrientType.CALORIES,
                            )
                        }

                    val foodQuality = dailyRecord
                        .data
                        ?.mealProgress
                        ?.nutritionScore
                        ?.foodQuality

                    // Foods whose processingLevel matches none of the three values appear in no
                    // list but still count in the totals below.
                    val healthyList = foodsWeight.filter {
                        it.processingLevel == ProcessingLevel.UNPROCESSED
                    }

                    val moderateList = foodsWeight.filter {
                        it.processingLevel == ProcessingLevel.PROCESSED
                    }

                    val unhealthyList = foodsWeight.filter {
                        it.processingLevel == ProcessingLevel.ULTRA_PROCESSED
                    }

                    // Clamping to at least 1.0 keeps the divisions finite when all sums are zero.
                    // In that case every percentage comes out 0.
                    val totalCalories = max(1.0, foodsWeight.sumOf { it.nutritionValue })
                    val totalWeightSum = foodsWeight.sumOf { it.totalSizeInGrams }.let {
                        max(1.0, it)
                    }

                    val healthyWeightSum = healthyList.sumOf { it.totalSizeInGrams }
                    val healthyCalorieSum = healthyList.sumOf { it.nutritionValue }

                    val moderateWeightSum = moderateList.sumOf { it.totalSizeInGrams }
                    val moderateCalorieSum = moderateList.sumOf { it.nutritionValue }

                    val unhealthyWeightSum = unhealthyList.sumOf { it.totalSizeInGrams }
                    val unhealthyCalorieSum = unhealthyList.sumOf { it.nutritionValue }

                    // Ponderacion: 30% peso, 70% calorias
                    val healthyPercentage = healthyWeightSum / totalWeightSum * 0.3 + healthyCalorieSum / totalCalories * 0.7
                    // Example: healthy 200 g and 300 kcal, ultra-processed 100 g and 200 kcal,
                    // nothing else. Healthy is 200/300*0.3 + 300/500*0.7 = 0.62. Unhealthy is 0.1
                    // + 0.28 = 0.38. The shares are fractions, not 0 to 100, and add up to 1 when
                    // every food falls in a group.
                    val moderatePercentage = moderateWeightSum / totalWeightSum * 0.3 + moderateCalorieSum / totalCalories * 0.7
                    val unhealthyPercentage = unhealthyWeightSum / totalWeightSum * 0.3 + unhealthyCalorieSum / totalCalories * 0.7

                    // A null or unmapped baseFoodQuality falls back to POOR.
                    val foodQualityLevel = FoodQualityLevel
                        .fromBaseFoodQuality(
                            baseFoodQuality = dailyRecord
                                .data
                                ?.mealProgress
                                ?.nutritionScore
                                ?.baseFoodQuality
                        )
                        ?: FoodQualityLevel.POOR

                    val previousLevel = FoodQualityLevel
                        .fromBaseFoodQuality(
                            baseFoodQuality = dailyRecord
                                .data
                                ?.mealProgress
                                ?.nutritionScore
                                ?.baseFoodQuality
                        )

                    // messageRes is resolved through the Context string resources.
                    val messageText = context.getString(foodQualityLevel.messageRes)

                    val result = NutritionScoreDetailFoodQuality(
                        healthyFoods = healthyList,
                        moderateFoods = moderateList,
                        unhealthyFoods = unhealthyList,
                        healthyPercentage = healthyPercentage.toFloat(),
                        moderatePercentage = moderatePercentage.toFloat(),
                        unhealthyPercentage = unhealthyPercentage.toFloat(),
                        message = messageText,
                        foodQualityLevel = foodQualityLevel,
                        oldFoodQualityLevel = previousLevel!!,
                    )

                    Response.Success(result)
                }

                else -> Response.Error(Failure.InconsistentData())
            }
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation propagates instead of becoming an error result.
            throw e
        } catch (e: Exception) {
            // This catch also receives the NullPointerException from a missing user.
            FirebaseCrashlytics.getInstance().recordException(e)
            e.printStackTrace()
            // Other exceptions are logged and returned as an error, never rethrown.
            return Response.Error(e)
        }
    }
}
