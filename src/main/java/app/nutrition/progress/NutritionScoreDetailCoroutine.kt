/*
 * Asks the insight builder for one food's quality breakdown and either opens the food-quality
 * detail state with it or shows an informational message. A success whose breakdown is empty and
 * an error carrying NutritionScoreEmptyFailure lead to the same message. Other errors are only
 * printed.
 */
package app.nutrition.progress

import android.util.Log
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.R
import nutrition.cards.NutritionScoreDetailFoodQuality
import app.nutrition.NutritionScoreEmptyFailure
import app.support.MessageType
import kotlinx.coroutines.flow.update

class NutritionScoreDetailCoroutine(
    private val viewModel: ProgressTrackerViewModel,
    private val foodId: String
) {
    suspend operator fun invoke() {
        when (val result = viewModel.nutritionInsightBuilder.computeNutritionInsight(foodId)) {
            is Response.Success<NutritionScoreDetailFoodQuality> -> {
                val data = result.data
                // The breakdown counts as empty only when all three processing groups have no
                // foods, so one non-empty group is enough to show the detail.
                val isEmpty = data.processedFoods.isEmpty() && data.unprocessedFoods.isEmpty() && data.ultraProcessedFoods.isEmpty()

                if (isEmpty) {
                    val message = viewModel.context.getString(R.string.nutrition_score_food_quality_empty_message)
                    viewModel.messageStateHolder.showMessage(
                        message = message,
                        type = MessageType.INFORMATION
                    )
                    // Returns before the state update, so the detail state stays as it was.
                    return
                }

                Log.d("NUTRITIONFOODQUALITY", " nutritionScoreDetailFoodQuality $data")
                viewModel.nutritionScoreFoodQualityState.update {
                    it.copy(isVisible = true, nutritionScoreDetailFoodQuality = data)
                }
            }
            is Response.Error -> {
                // Failure types other than this one show nothing to the user.
                if (result.failure is NutritionScoreEmptyFailure) {
                    val message = viewModel.context.getString(R.string.nutrition_score_food_quality_empty_message)
                    viewModel.messageStateHolder.showMessage(
                        message = message,
                        type = MessageType.INFORMATION
                    )
                }
                // Runs for every failure, including the empty one already reported by a message.
                result.failure.printStackTrace()
            }
        }
    }
}
