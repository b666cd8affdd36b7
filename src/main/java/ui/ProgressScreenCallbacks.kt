/*
 * Dispatches the progress screen's one-argument callbacks by the id fixed at construction, reading
 * the view model from a shared reference each time one runs. The branches cover a
 * disposable-effect hook, saving preferences, updating the steps goal and analytics logging for
 * the nutrition score. The food-quality branch also opens food quality for a meal.
 */
package ui

import android.os.Bundle
import android.util.Log
import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.viewModelScope
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Preferences
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.StepsGoalUIState
import effects.ViewModelEffect
import java.util.Date
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.nutrition.progress.ProgressTrackerViewModel

class ProgressScreenCallbacks(private val `$viewModel`: Ref.ObjectRef<Any?>, private val `$id`: Int) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (`$id`) {
            0 -> {
                p1 as DisposableEffectScope
                // The scope is only cast, and the returned ViewModelEffect is built over the same
                // reference with id 1.
                return ViewModelEffect(`$viewModel`, 1)
            }
            1 -> {
                val preference: Preferences = p1 as Preferences
                val viewModel = `$viewModel`.element as ProgressTrackerViewModel
                // The date is taken when the callback runs. The save is then launched on
                // Dispatchers.IO in the view model's scope, so the call returns Unit without
                // waiting.
                val date = Date()
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    viewModel.savePreference(date, preference)
                }
                return Unit
            }
            2 -> {
                // A null state is ignored, and a null view model skips the update.
                val stepsGoalUIState = p1 as StepsGoalUIState?
                if (stepsGoalUIState != null) {
                    val viewModel = `$viewModel`.element as ProgressTrackerViewModel?
                    viewModel?.let { it.updateStepsGoal(stepsGoalUIState) }
                }
                return Unit
            }
            3 -> {
                val mealId = p1 as String
                (`$viewModel`.element as ProgressTrackerViewModel).run {


                    logTracker!!.apply {
                        // Exceptions from the analytics call are printed and swallowed, so the
                        // nutrient log and openFoodQuality still run.
                        try {
                            Log.d("LogEvent", " ======= nutritionScoreTapFoodQuality ==========")
                            val bundle = Bundle()
                            getAnalytics().logEvent(bundle, "nutritionScoreTapFoodQuality")
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    logTracker?.logNutritionScoreTapNutrient("others","foodQuality")

                    openFoodQuality(mealId)
                }

                return Unit
            }
            else -> {
                val numberTimeRange = p1 as Int
                (`$viewModel`.element as ProgressTrackerViewModel).run {


                    logTracker!!.apply {
                        try {
                            // Example: 1 logs "week", while any value outside 0 to 2, such as 3,
                            // falls back to "day". This branch only logs and changes no state.
                            val timeRange = when (numberTimeRange) {
                                0 -> "day"
                                1 -> "week"
                                2 -> "month"
                                else -> "day"
                            }
                            val bundle = Bundle()
                            bundle.putString("timeRange", timeRange)
                            Log.d("LogEvent", " ======= nutritionScoreTimeRange " + bundle + " ==========")

                            getAnalytics().logEvent(bundle, "nutritionScoreTimeRange")
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }


                }


                return Unit
            }
        }

    }
}
