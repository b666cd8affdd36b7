/*
 * Reacts to LiveData changes for a meal plan day fragment through one onChanged that branches on
 * kind. Kind 3 saves a daily record and reloads the plan, 0 rebuilds the day list, 1 applies a
 * synced tallaria response, 2 applies a single meal-item response, and any other kind shows a
 * count snackbar. Kinds 1 and 2 act only when the fragment's record ID matches the one derived
 * from the selected date and user, and then reset their source value to null. The day adapter's
 * item list is shared state: it is either rebuilt through buildPlanItemList or edited in place,
 * with the matching notify call.
 */
package app.mealplan

import androidx.lifecycle.Observer
import app.plan.buildPlanItemList
import utils.ViewUtils.showSnackbar
import app.util.smoothScrollToItem
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecordModel
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.PlanAdapterHeaderMeal
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.PlanAdapterMealItem
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.food.dataclass.ResponseMealItemPlanner
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.food.dataclass.ResponseMealItemPlannerType
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass.HeaderMeal
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass.MealItemAdapter
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.dataclass.ResponseTallaria

/** Observer shared by several sources of [owner]; [kind] selects how a change is handled. */
class PlanObserver(
    val owner: MealPlanBuilderDayFragment,
    val kind: Int,
) : Observer<Any?> {

    /**
     * Acts only when the fragment's record ID matches the selected date and user. Otherwise it
     * returns early, so tallariaResponse is left set.
     */
    private fun handleOnSyncObserve(fragment: MealPlanBuilderDayFragment, value: Any?) {
        // A null value passes this cast and is then rejected by the check below.
        val tallaria = value as ResponseTallaria?
        val registrationKey = fragment.readDailyRecordArgs()?.dailyRecordID
        // Both !! reads throw if the selected date or the user view model is null, before any
        // check runs.
        val selectedDate = fragment.builderViewModel.selectedDateFlow.value!!
        val user = fragment.mUserViewModel!!
        // The fragment handles only responses for its own day, whose ID it was opened with.
        if (registrationKey != DailyRecordModel.generateDailyRecordIDModel(selectedDate, user.userID) ||
            tallaria == null
        ) {
            return
        }
        println("tallariaItems ")
        val record = tallaria.dailyRecord
        val meal = tallaria.minMealID
        // A response without a daily record changes no views but still reaches the reset at the
        // end.
        if (record != null) {
            fragment.builderViewModel.clearSelectedWeeks()
            println("dailyRecordNotNUll min ${tallaria.minMealID}")

            // This is null when the adapter or its items are missing, and -1 when no header has
            // the response's minMealID as its meal type ID.
            val mealIndex =
                fragment.dayAdapter?.adapterItems?.items?.indexOfFirst {
                    it is PlanAdapterHeaderMeal &&
                        it.headerMeal.meal.mealTypeModel.id == meal
                }

            // Proceeds when the adapter is not ready or the meal header is present
            if (mealIndex == null || mealIndex != -1) {
                // Scrolling needs a real position, so it runs only when the items exist and the
                // header is found.
                val items = fragment.dayAdapter?.adapterItems?.items
                if (items != null) {
                    val hpostion = items.indexOfFirst {
                        it is PlanAdapterHeaderMeal &&
                            it.headerMeal.meal.mealTypeModel.id == meal
                    }
                    if (hpostion != -1) {
                        fragment.binding!!.recyclerView.smoothScrollToItem(hpostion)
                    }
                }

                println("hasADDFoodCheckListttt true")
                val updatedRecord = record.copy(mealProgress = record.mealProgress)
                // Consumed calories are recomputed before the list is rebuilt from the updated
                // record.
                updatedRecord.mealProgress.updateConsumedCalories()
                fragment.dayAdapter?.updateData(
                    buildPlanItemList(fragment.buildPagerData(), updatedRecord),
                )
                fragment.refreshDayViews()
            }
        }
        // This runs whenever the ID check passed, with or without a record, so the handled
        // response is cleared either way.
        fragment.planViewModel.tallariaResponse.value = null
    }

    override fun onChanged(value: Any?) {
        when (kind) {
            3 -> {
                // A null record ends the change without saving.
                val dailyRecord = value as DailyRecord? ?: return

                // The record is handed to the async save first, and the plan reload is requested
                // after that.
                owner.planViewModel.saveDailyRecordAsync(dailyRecord)
                owner.planViewModel.reloadPlan()
            }
            0 -> {
                val dailyRecord = value as DailyRecord?
                if (dailyRecord != null) {
                    // The whole day list is rebuilt from the pager data and the new record.
                    owner.dayAdapter?.updateData(
                        buildPlanItemList(owner.buildPagerData(), dailyRecord))
                }
            }
            1 -> {
                handleOnSyncObserve(owner, value)
            }
            2 -> {

                val response = value as ResponseMealItemPlanner?
                val fragment = owner
                // This is the same day check as in handleOnSyncObserve, with the same !! reads on
                // the selected date and the user.
                val DATAa = fragment.readDailyRecordArgs()
                val registrationKey = DATAa?.dailyRecordID
                if (registrationKey != DailyRecordModel.generateDailyRecordIDModel(
                        fragment.builderViewModel.selectedDateFlow
                            .value!!,
                        fragment.mUserViewModel!!.userID,
                    ) || response == null
                ) {
                    return
                }

                val dailyRecordData = response.dailyRecord
                val meal = response.meal

                // This is null when the adapter or its items are missing, and -1 when no header
                // matches the response's meal type.
                val mealIndex =
                        if (fragment.dayAdapter != null && fragment.dayAdapter?.adapterItems != null) {
                            fragment.dayAdapter?.adapterItems!!.items.indexOfFirst {
                                it is PlanAdapterHeaderMeal &&
                                    it.headerMeal.meal.mealTypeModel.id ==
                                    response.meal.mealTypeModel.id
                            }
                        } else {
                            null
                        }

                if (mealIndex != null && mealIndex != -1) {
                    fragment.binding!!.recyclerView.smoothScrollToItem(mealIndex)
                }

                fragment.builderViewModel.clearSelectedWeeks()

                // Actions are compared by their value field; a value matching none of the four
                // types changes no rows but still runs the save and reset below.
                val action = response.mealItemAction.value
                if (action == ResponseMealItemPlannerType.INSERT.value) {
                    val adapterDay = fragment.dayAdapter
                    if (adapterDay != null) {
                        // INSERT, UPDATE and DELETE all require a meal item and throw at !!
                        // without one.
                        val mealItem = response.mealItem!!
                        println("insertMealitem")
                        val planItemList = adapterDay.adapterItems!!
                        val insertedIds = planItemList.items
                            .filterIsInstance<PlanAdapterMealItem>()
                            .map { it.mealItemAdapter.mealItem.uniqueID }
                        // Skips items that are already shown
                        if (!insertedIds.contains(mealItem.uniqueID)) {
                            println("insertMealitem")
                            val items = planItemList.items
                            val headerIndex = items.indexOfFirst {
                                it is PlanAdapterHeaderMeal &&
                                    it.headerMeal.meal.mealTypeModel.id == meal.mealTypeModel.id
                            }
                            // An item is inserted only under an existing header for its meal, and
                            // the adapter's getInsertIndex picks the position.
                            if (headerIndex != -1) {
                                val insertIndex = adapterDay.getInsertIndex(meal)
                                println("indexInsertMeal $insertIndex")
                                // The row's record ID comes from the adapter view model's current
                                // record, which must be set.
                                val dailyRecordID =
                                    adapterDay.viewModel.dailyRecordFlow.value!!.dailyRecordID
                                val mealItemAdapter =
                                    MealItemAdapter(mealItem, isExpanded = true, isSelected = false)
                                // Adding to the list before notifyItemInserted keeps the adapter's
                                // item count in step with the notice.
                                items.add(insertIndex, PlanAdapterMealItem(dailyRecordID, mealItemAdapter))
                                adapterDay.notifyItemInserted(insertIndex)

                                // The header is searched again because an insert at or before it
                                // moves it down; for example, a header at position 4 moves to 5
                                // after an insert at index 2.
                                val headerPosition = items.indexOfFirst {
                                    it is PlanAdapterHeaderMeal &&
                                        it.headerMeal.meal.mealTypeModel.id == meal.mealTypeModel.id
                                }
                                println("header meal itemx $headerPosition")
                                if (headerPosition != -1) {
                                    // The header is rebuilt from the response record's version of
                                    // this meal; if that record has no such meal type, the old
                                    // header stays.
                                    val updatedMeal = dailyRecordData.mealProgress.meals.firstOrNull {
                                        meal.mealTypeModel.id == it.mealTypeModel.id
                                    }
                                    if (updatedMeal != null) {
                                        val planAdapterHeaderMeal = PlanAdapterHeaderMeal(
                                            meal.dailyRecordID,
                                            HeaderMeal(updatedMeal, true),
                                        )
                                        items[headerPosition] = planAdapterHeaderMeal
                                        // The new header is sent as the change payload for that
                                        // one row.
                                        adapterDay.notifyItemChanged(headerPosition, planAdapterHeaderMeal)
                                    }
                                }
                            }
                        }
                    }
                } else if (action == ResponseMealItemPlannerType.UPDATE.value) {
                    fragment.dayAdapter?.updateMealItem(dailyRecordData, response.mealItem!!)
                } else if (action == ResponseMealItemPlannerType.DELETE.value) {
                    fragment.dayAdapter?.removeMealItem(response.mealItem!!)
                } else if (action == ResponseMealItemPlannerType.INSERT_MANY.value
                ) {
                    // Several inserted items cause a rebuild of the whole list instead of
                    // row-by-row edits.
                    fragment.dayAdapter?.updateData(
                        buildPlanItemList(fragment.buildPagerData(), dailyRecordData))
                }

                // After any action the record is saved, the day views are refreshed, and the
                // builder view model is given the new record.
                fragment.mealDayViewModel.saveDailyRecord(dailyRecordData)
                fragment.refreshDayViews()

                fragment.builderViewModel.dailyRecordState.value = dailyRecordData
                fragment.builderViewModel.onDailyRecordChanged(dailyRecordData, true)

                // The loading flag is set and the planner response is cleared, so this branch ends
                // by emptying its own source.
                fragment.builderViewModel.isLoadingFlow.value = true
                fragment.mealPlanViewModel
                        .updatePlannerResponse(null)
            }

            else -> {
                // The cast throws unless the value is a non-null Int.
                val count = value as Int
                val binding = owner.binding!!
                val iconRes = R.drawable.counter_icon
                // A count of three or more shows the categorytoSort text; fewer puts the remainder
                // into flexibleMessage, so a count of 1 gives "2".
                if (count >= 3) {
                    showSnackbar(
                        owner,
                        binding.root,
                        owner.getString(R.string.categorytoSort),
                        iconRes)
                } else {
                    val remaining = (3 - count).toString()
                    showSnackbar(
                        owner,
                        binding.root,
                        owner.getString(R.string.flexibleMessage, remaining),
                        iconRes)
                }
            }
        }
    }
}
