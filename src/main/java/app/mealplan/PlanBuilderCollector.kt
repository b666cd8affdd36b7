/*
 * Handles values from the plan builder day screen's flows, with caseId fixed at construction
 * choosing which branch of emit runs. Most branches cast the value to the type they expect and
 * return on null. They then refresh the fragment's day adapter, calorie progress or view-model
 * state. Branches 1, 9, 10 and the fallback compare against the ID from the fragment's daily
 * record arguments before acting. Several branches set a view-model state back to null once they
 * have handled it.
 */
package app.mealplan

import android.util.Log
import app.analytics.AnalyticsLogger
import app.mealplan.actions.UndoingPlanStageAction
import app.meal.sync.MealDeletionSuccess
import app.meal.sync.RecordAwaiting
import app.meal.sync.RecordEvent
import app.plan.banner.ActionEvent
import app.plan.banner.DailyRecordRecyclerParamaters
import app.util.deepCopy
import app.util.showActionSnackbar
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseUtils
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.PlanAdapterHeaderMeal
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.PlanAdapterMealItem
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass.HeaderMeal
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass.MealItemAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.getAndUpdate
import app.weight.data.DateUtils
import com.google.common.reflect.collectMealItemsFromMeals

/**
 * Each instance serves exactly one branch, because caseId never changes.
 */
internal class PlanBuilderCollector(
    private val fragment: MealPlanBuilderDayFragment,
    private val caseId: Int,
) : FlowCollector<Any?> {

    constructor(
        scope: CoroutineScope,
        fragment: MealPlanBuilderDayFragment,
        caseId: Int,
    ) : this(fragment, caseId)

    /**
     * A non-null value of a class other than the one a branch expects throws ClassCastException at
     * the cast.
     */
    override suspend fun emit(value: Any?) {
        when (caseId) {
            0 -> {
                val dr = value as DailyRecord? ?: return

                fragment.builderViewModel.weekState.value = null

                // build adapter pager data and notify adapter
                fragment.dayAdapter?.updateData(
                    DailyRecordRecyclerParamaters(
                        fragment.buildPagerData(),
                        dr
                    )
                )
                // After updateData, rows from the first header to the end are redrawn; e.g. 10
                // items with the first header at index 2 notify range (2, 8), and rows before it
                // are not re-notified.
                fragment.dayAdapter?.let { adapter ->
                    val items = adapter.adapterItems.items
                    val headerIndex = items.indexOfFirst { it is PlanAdapterHeaderMeal }
                    if (headerIndex != -1) {
                        adapter.notifyItemRangeChanged(headerIndex, items.size - headerIndex)
                    }
                }

                // store incoming daily record in state
                fragment.builderViewModel.dailyRecordState.value = dr
            }

            1 -> {
                val dr = value as DailyRecord? ?: run {
                    Log.d("BuilderDay", "null day")
                    return
                }

                // guard: incoming record must match the one this day is bound to
                if (fragment.readDailyRecordArgs()!!
                        .dailyRecordID != dr.dailyRecordID
                ) {
                    Log.d(
                        "DAILYRECORD_FLOW",
                        " DIFFERENT DAILYRECORDDDDDDDDDDASDASDASDASDASD"
                    )
                    // The event carries the bound ID, not the incoming one.
                    AnalyticsLogger.logEvent(
                        "Different Dailyrecord ID ",
                        fragment.readDailyRecordArgs()!!
                            .dailyRecordID,
                        "BuilderDay"
                    )
                    return
                }

                Log.d(
                    "DAILYRECORD_FLOW",
                    "setupProgressCalories ${dr.dailyRecordID}"
                )

                Log.d(
                    "BuilderDay",
                    "day" + dr.dailyRecordID
                )

                // update calorie progress UI
                fragment.updateCalorieProgress(dr)

                // build adapter pager data
                fragment.dayAdapter?.updateData(
                    DailyRecordRecyclerParamaters(
                        fragment.buildPagerData(),
                        dr
                    )
                )
            }

            // Unlike case 1, any record is accepted without an ID check, and each one is logged to
            // analytics first.
            2 -> {
                val dr = value as DailyRecord? ?: run {
                    Log.d("BuilderDay", "null day")
                    return
                }

                AnalyticsLogger.logEvent(
                    "day",
                    dr.dailyRecordID,
                    "BuilderDay"
                )

                fragment.updateCalorieProgress(dr)

                fragment.dayAdapter?.updateData(
                    DailyRecordRecyclerParamaters(
                        fragment.buildPagerData(),
                        dr
                    )
                )
            }

            3 -> {
                // The value is a meal type id used to find the matching header row.
                val mealTypeId = value as Int? ?: return

                val adapter = fragment.dayAdapter ?: return
                val adapterData = adapter.adapterItems ?: return

                // Throws if a header seen before the match has a meal with a null mealTypeModel.
                val position = adapterData.items.indexOfFirst {
                    it is PlanAdapterHeaderMeal &&
                            it.headerMeal.meal.mealTypeModel!!.id == mealTypeId
                }
                // With no match the list is left alone, but progressFlow is still cleared below.
                if (position != -1) {
                    fragment.binding!!.recyclerView.p0(position)
                }

                fragment.builderViewModel.progressFlow.value = null
            }

            4 -> {
                // The first item is the one being replaced and the second takes its place.
                val (oldItem, newItem) = value as Pair<MealItem, MealItem>? ?: return

                val adapter = fragment.dayAdapter
                if (adapter != null) {
                    // Throws IllegalStateException when registrationRecordState holds null, before
                    // the list is touched.
                    checkNotNull(fragment.builderViewModel.registrationRecordState.value)

                    val adapterData = adapter.adapterItems

                    // swap the replaced item in place and refresh only that row
                    val index = adapterData.items.indexOfFirst {
                        // Both uniqueID and runtime class must match, so items of different
                        // classes sharing an ID are kept apart.
                        it is PlanAdapterMealItem &&
                                it.mealItemAdapter.mealItem!!.uniqueID ==
                                oldItem.uniqueID &&
                                it.mealItemAdapter.mealItem!!::class.java ==
                                oldItem::class.java
                    }
                    if (index != -1) {
                        val oldWrapper = adapterData.items[index] as PlanAdapterMealItem
                        // copy keeps the wrapper's other fields and swaps only its
                        // MealItemAdapter.
                        adapterData.items[index] = oldWrapper.copy(
                            mealItemAdapter = MealItemAdapter(
                                newItem,
                                null,
                                true,
                                false,
                            )
                        )
                        // The payload lets onBindViewHolder do a partial rebind of this row if it
                        // handles payloads.
                        adapter.notifyItemChanged(index, "PAYLOAD_RECAHNGE_FOOD")
                    }
                }

                // Cleared whether or not the adapter exists or the item was found.
                fragment.builderViewModel.replacedMealItemState.value = null
            }

            5 -> {
                // Only MealDeletionSuccess is acted on; every other RecordEvent is ignored.
                val event = value as RecordEvent? ?: return
                when (event) {
                    is MealDeletionSuccess -> {
                        val adapter = fragment.dayAdapter
                        if (adapter != null) {
                            // The deleted meal's type id is compared against each item's mealID2.
                            val mealIDToRemove = event.mealToDelete.mealTypeModel!!.id
                            val adapterData = adapter.adapterItems

                            val itemsToRemove = adapterData.items.filterIsInstance<PlanAdapterMealItem>()
                                .filter { it.mealItemAdapter.mealItem!!.mealID2 == mealIDToRemove }

                            itemsToRemove.forEach { wrapper ->
                                val removeIndex = adapterData.items.indexOfFirst {
                                    it is PlanAdapterMealItem &&
                                            it.mealItemAdapter.mealItem!!.uniqueID ==
                                            wrapper.mealItemAdapter.mealItem!!.uniqueID
                                }
                                if (removeIndex != -1) {
                                    adapter.notifyItemRemoved(removeIndex)
                                }
                                adapterData.items.remove(wrapper)
                            }
                        }

                        // Runs even when there is no adapter.
                        fragment.builderViewModel.onDailyRecordChanged(event.dailyRecord)

                        // progressFlow becomes RecordAwaiting whatever it held before; the old
                        // value returned by getAndUpdate is discarded.
                        fragment.builderViewModel.progressSaver.progressFlow.getAndUpdate {
                            RecordAwaiting
                        }
                    }

                    else -> Unit
                }
            }

            6 -> {
                val actionEvent = value as ActionEvent? ?: return

                // clearPending runs on both the normal path and the exception path.
                try {
                    // The event's own record is preferred; planDailyRecord is used only when that
                    // is null, and it must then be non-null.
                    val recordToBackup = actionEvent.dailyRecord
                        ?.deepCopy()
                        ?: fragment.planViewModel.planDailyRecord.value!!
                            .deepCopy()

                    val ctx = fragment.requireContext()
                    showActionSnackbar(
                        context = fragment,
                        actionView = fragment.binding!!.root,
                        text = actionEvent.textFor(ctx),
                        imageResId = R.drawable.ic_clear_cart,
                        actionText = true,
                        actionRunner = UndoingPlanStageAction(fragment, recordToBackup)
                    )
                    fragment.planViewModel.clearPending()
                } catch (e: Exception) {
                    e.printStackTrace()
                    fragment.planViewModel.clearPending()
                }
            }

            7 -> {
                val (meal, dr) = value as Pair<Meal, DailyRecord>? ?: return

                // No meal with the same meal type id in the record returns without touching the
                // header.
                val updatedMeal = AnalyticsLogger.mealIterator(dr).asSequence().firstOrNull {
                    it.mealTypeModel!!.id == meal.mealTypeModel!!.id
                } ?: return

                // The header is built from the record's version of the meal, not the one passed
                // in.
                fragment.dayAdapter?.updateHeaderMeal(
                    HeaderMeal(updatedMeal, true),
                    dr
                )
            }

            8 -> {
                value ?: return

                // Requires plannerAccepted to be exactly true, plus either a stored acceptance or
                // the diet's planner being on; a null plannerAccepted counts as false.
                val isPlannerAccepted =
                    (fragment.mSharedPreferences.isPlannerAcceptedStored() ||
                            fragment.mUserViewModel!!.diet.isPlannerOn) &&
                            fragment.mSharedPreferences
                                .plannerAccepted == true

                fragment.builderViewModel.apply {
                    // Unless this holds, only selectedWeekFlow changes.
                    if (isBeforeRegistrationDate() &&
                        !fragment.isRefreshPending
                    ) {
                        // An accepted planner forces lastSyncResult to true; otherwise it keeps
                        // its earlier value, and only false blocks the block below (null passes).
                        if (isPlannerAccepted) {
                            lastSyncResult = true
                        }
                        println("isPlannerAccepted $lastSyncResult")

                        if (lastSyncResult != false) {
                            // Set before the dialog checks, so later values skip this block while
                            // it stays true.
                            fragment.isRefreshPending = true

                            val dr = registrationRecordState.value!!

                            // The first route to the dialog: the diet requires a plan update and
                            // the registration record has no meal items.
                            val hasUpdatePlanButNoMeals =
                                fragment.mUserViewModel!!
                                    .diet.requireUpdatePlan &&
                                        dr.mealProgress.meals.collectMealItemsFromMeals().isEmpty()

                            if (hasUpdatePlanButNoMeals) {
                                fragment.showDateRangeDialog(
                                    isPlannerAccepted,
                                    registrationRecordState.value!!
                                )
                            } else if (fragment.mUserViewModel!!
                                    .diet.isPlannerOn &&
                                dr.mealProgress.meals.collectMealItemsFromMeals().isEmpty() &&
                                isEditableFlow.value != null &&
                                BaseUtils.compareToNow(DateUtils.startOfDay(dr.realRegistrationDate)) >= 0
                            ) {
                                // The second route to the dialog: planner on, no meal items,
                                // isEditableFlow non-null, and compareToNow of the registration
                                // day's start at least 0.
                                fragment.showDateRangeDialog(
                                    isPlannerAccepted,
                                    registrationRecordState.value!!
                                )
                            } else {
                                isEditableFlow.value = false
                            }

                            isEditableFlow.value = false
                        }
                    }

                    // Cleared on every non-null value, whichever path above ran.
                    selectedWeekFlow.value = null
                }
            }

            9 -> {
                val updatedRecord = value as DailyRecord? ?: return

                // Records for other days are skipped silently, unlike case 1, which logs them.
                if (fragment.readDailyRecordArgs()?.dailyRecordID == updatedRecord.dailyRecordID) {
                    fragment.updateCalorieProgress(updatedRecord)
                }
            }

            10 -> {
                value ?: return

                // Continues only when this day's argument ID equals the registration record's ID.
                if (fragment.readDailyRecordArgs()
                        ?.dailyRecordID != fragment.builderViewModel.
                    registrationRecordState.value!!.dailyRecordID
                ) {
                    println(
                        "DAILYRECORD " + fragment.readDailyRecordArgs()?.dailyRecordID
                    )
                    return
                }

                // The record from deepCopy gets the argument ID, and deleteMealItems is called on
                // each of its meals before the adapter is rebuilt from it.
                val dr = fragment.builderViewModel.
                registrationRecordState.value!!.deepCopy()

                dr.dailyRecordID = fragment.readDailyRecordArgs()!!
                    .dailyRecordID

                for (meal in dr.mealProgress.meals) {
                    meal.deleteMealItems()
                }

                fragment.dayAdapter?.updateData(
                    DailyRecordRecyclerParamaters(
                        fragment.buildPagerData(),
                        dr
                    )
                )
                // Cleared only on the matching path; a mismatch returns before this.
                fragment.builderViewModel.mealItemState.value = null
            }

            else -> {
                // Used for any caseId other than 0 to 10; the value is the Meal whose rows are
                // removed.
                val reMeal = value as Meal? ?: return

                if (fragment.readDailyRecordArgs()?.dailyRecordID !=
                    fragment.builderViewModel.
                    registrationRecordState.value!!.dailyRecordID
                ) {
                    println(
                        "DAILYRECORD " + fragment.readDailyRecordArgs()?.dailyRecordID
                    )
                    return
                }

                val adapter = fragment.dayAdapter ?: return
                val adapterData = adapter.adapterItems

                // Rows match on the meal type id of the meal held in their adapter, so rows with a
                // null meal or mealTypeModel never match; throws if reMeal has no mealTypeModel
                // and any item row exists.
                val itemsToRemove = adapterData.items
                    .filterIsInstance<PlanAdapterMealItem>()
                    .filter {
                        it.mealItemAdapter.meal?.mealTypeModel?.id ==
                                reMeal.mealTypeModel!!.id
                    }

                if (itemsToRemove.isNotEmpty()) {
                    // Taken before removeAll while the first match is still present; e.g. matches
                    // at 4, 5 and 6 give firstIndex 4 and a range of 3.
                    val firstIndex = adapterData.items.indexOf(
                        itemsToRemove.first()
                    )
                    adapterData.items.removeAll(itemsToRemove)
                    adapter.notifyItemRangeRemoved(firstIndex, itemsToRemove.size)
                }
            }
        }
    }
}
