/*
 * Handles tutorial events for CountCaloriesTutorialFragment, with kind choosing how the single
 * argument is read: 0 handles the submit click, 1 goes back, 2 applies a planner meal response, 3
 * applies a text-parsed response and scrolls to its meal, and any other kind refreshes the submit
 * button. Kinds 2 and 3 share one pipeline: score the DailyRecord with NutritionScoreCalculator,
 * copy it with that score, recompute consumed calories, publish a deep copy to recordViewModel and
 * rebuild the adapter rows. Both then set their source value back to null.
 */
package planner.tutorial

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import billing.ActivityTrackingState
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.PlanAdapterHeaderMeal
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.food.dataclass.ResponseMealItemPlanner
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.plannerTutorial.CountCaloriesTutorialFragment
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.dataclass.ResponseTallaria
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import nutrition.cards.NutritionScoreCalculator
import utils.NullChecks
import utils.ViewUtils
import com.google.common.reflect.collectMealItemsFromMeals

class CountCaloriesTutorialHandler(
    private val fragment: CountCaloriesTutorialFragment,
    private val kind: Int
) : Function1<Object?, Unit> {
    override fun invoke(it: Object?) {
        when (kind) {
            0 -> {
                val view = it as android.view.View
                // Blocks leaving while the tracking state is TO_BE_DATABASE or TO_BE_TEXT and the
                // current record has no meal items; a null view model or meal list makes the ==
                // true check fail, so the else branch runs instead.
                if ((fragment.sharedPreferences.getActivityTrackingState() == ActivityTrackingState.TO_BE_DATABASE
                            ||fragment.sharedPreferences.getActivityTrackingState() == ActivityTrackingState.TO_BE_TEXT)
                    && fragment.mCurrentDailyRecordViewModel
                        ?.mealProgress?.meals?.collectMealItemsFromMeals()?.isEmpty() == true
                ) {
                    // Shows the error banner over the root view, and this branch does not
                    // navigate.
                    ViewUtils.showBanner(
                        fragment,
                        fragment.binding.root,
                        fragment.getString(R.string.tutorialcountcalorieserrorbanner),
                        R.drawable.tutorialcitamarillito
                    )

                    fragment.lifecycleScope.launch {
                    }
                } else {

                    // The bundle passes the current feature flag value to the plan screen under
                    // the tutorial key.
                    val bundle = Bundle()
                    bundle.putBoolean(
                        "ARGS_COUNT_CALORIES_TUTORIAL",
                        fragment.featureFlag.value
                    )
                    fragment.mCurrentDailyRecordViewModel?.let {

                        val draletoAnalyticManager = fragment.draletoAnalyticManager
                        // Counts meal items across all meals; this number is sent as itemsCount
                        // with the analytics event.
                        val mealsCountBigint = it.mealProgress.meals.collectMealItemsFromMeals().size

                        val sp = draletoAnalyticManager.sharedPreferencesDraleto

                        // Only log the first time
                        if (!sp.prefs.getBoolean("ONBOARDING_LOGS_MEALS", false)) {
                            Bundle().run {
                                putInt("itemsCount", mealsCountBigint)
                                Log.d("LogEvent", "======== logevent setOnboardingLogMeals $this =======")
                                draletoAnalyticManager.analyticsFactory
                                    .logEvent(this, "onboardingLogMeals")
                            }
                            // apply() writes to disk in the background, but the in-memory
                            // preferences see true at once, so a quick second click does not log
                            // again.
                            sp.prefs.edit().putBoolean("ONBOARDING_LOGS_MEALS", true).apply()
                        }
                    }
                    // Navigation needs a current record, so with a null view model the user stays
                    // on this screen.
                    if(fragment.mCurrentDailyRecordViewModel != null){
                        fragment.findNavController().navigate(
                            R.id.action_countCaloriesTutorialFragment_to_planFragment,
                            bundle
                        )
                    }
                }
            }
            1 -> {
                val view = it as View
                // Returns to the previous destination.
                fragment.findNavController().popBackStack()
            }
            2 -> {
                // The cast accepts null, and a null response is ignored.
                val planner = it as ResponseMealItemPlanner?

                println("LOGGITEMSSS")
                if (planner != null) {
                    // The rows are rebuilt from the unscored record, while the view model receives
                    // the scored copy below.
                    fragment.adapter?.let { adaptermain ->
                        adaptermain.updateItems(
                            DailyRecord.fetchListForRecyclerTallariaTutorial(
                                planner.dailyRecord,
                                fragment.requireContext()
                            ),
                            planner.dailyRecord
                        )

                    }

                    val mealitems = planner.dailyRecord
                    // The !! throws if mUserViewModel was never set.
                    val nutritionScore = NutritionScoreCalculator.calculateNutritionScore(fragment.mUserViewModel!!,  mealitems)
                    // copy() is shallow, so mealProgress is copied as well to hold the new score,
                    // and other nested objects stay shared until the deep copy below.
                    val mealitems2 = planner.dailyRecord.copy(
                        mealProgress = planner.dailyRecord.mealProgress.copy(
                            nutritionScore = nutritionScore
                        )
                    )
                    // Consumed calories are recomputed on the copy after the score is set and
                    // before it is published.
                    mealitems2.mealProgress.updateConsumedCalories()

                    // The record is published as the result of NullChecks.deepCopy, cast back to
                    // DailyRecord.
                    fragment.recordViewModel.updateDailyRecord(NullChecks.deepCopy(mealitems2) as DailyRecord)

                    fragment.updateSubmitButtonAlpha(planner.dailyRecord)

                    // Clears the planner response once it has been applied.
                    fragment.plannerViewModel.setResponseMealItemPlanner(null)

                }

            }
            3 -> {
                val itso =
                    it as ResponseTallaria?
                if (itso != null) {
                    val mealitems = itso.dailyRecord
                    val minMealID = itso.minMealID
                    // The !! throws if the adapter or its items are not set yet.
                    val arr = fragment.adapter?.planItems?.items!!
                    println("dailyRecordNotNUll")
                    // Finds the header row whose meal type id equals minMealID; for example, rows
                    // [header id 3, item, header id 1] with minMealID 1 give index 2, and no match
                    // gives -1.
                    val targetIndex = arr.indexOfFirst {
                        it is PlanAdapterHeaderMeal &&
                                it.headerMeal.meal.mealTypeModel.id == minMealID
                    }
                    // With no matching header, the banner, scroll, scoring and publishing are all
                    // skipped, but the response is still cleared below.
                    if(targetIndex != -1){
                        ViewUtils.showBanner(
                            fragment,
                            fragment.binding.root,
                            fragment.getString(R.string.tutorialcountcaloriesfitibanner),
                            2131232913
                        )
                        // findViewByPosition returns null for rows that are not laid out, so the
                        // position is logged only when the target is on screen.
                        val lm = fragment.binding.recyclerView.layoutManager as LinearLayoutManager
                        lm.findViewByPosition(targetIndex)?.run {
                            val scrollPosition = top + fragment.binding.recyclerView.top
                            println("scrollPosition ${scrollPosition} ${bottom} TARGETVEW ")
                        }
                        // Scrolls the list to the matched header row.
                        ViewUtils.scrollToItem(fragment.binding.recyclerView, targetIndex)

                        val nutritionScore = NutritionScoreCalculator.calculateNutritionScore(
                            fragment.mUserViewModel!!,  mealitems
                        )
                        val mealitems2 = mealitems.copy(
                            mealProgress = mealitems.mealProgress.copy(
                                nutritionScore = nutritionScore
                            )
                        )

                        mealitems2.mealProgress.updateConsumedCalories()
                        fragment.recordViewModel.updateDailyRecord(NullChecks.deepCopy(mealitems2) as DailyRecord)

                        // The button alpha uses the unscored record, while the adapter rows below
                        // use the scored copy.
                        fragment.updateSubmitButtonAlpha(mealitems)
                        fragment.adapter?.let { adaptermain ->
                            adaptermain.updateItems(
                                DailyRecord.fetchListForRecyclerTallariaTutorial(
                                    mealitems2,
                                    fragment.requireContext()
                                ),
                                mealitems2
                            )
                        }
                    }
                    // Cleared whether or not a matching header was found.
                    fragment.recordViewModel.responseTallaria.value = null
                }
            }
            else -> {
                // Any other kind treats the argument as a DailyRecord, and the cast throws for any
                // other type.
                val userMeals = it as com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
                // The update runs on the main dispatcher within the fragment's lifecycleScope, so
                // it is cancelled if that lifecycle is destroyed first.
                fragment.lifecycleScope.launch(Dispatchers.Main) {


                    fragment.updateSubmitButtonAlpha(userMeals)


                }
            }
        }
    }
}
