/*
 * Runs one stored action chosen by caseIndex, as a zero-argument function that UI code can hold
 * and call later. Each branch casts firstArg and secondArg to the types it needs, so the pair
 * given at construction must match the index, or invoke throws ClassCastException. Most branches
 * forward to view models, fragments, preferences, analytics or callbacks and return Unit. Index 3
 * returns a name-to-index map, index 18 returns Unit or null, and index 28 returns a Date or null.
 * Several branches start coroutines or LiveData observations and return before that work finishes.
 */
package app.ui.compose

import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNames
import app.healthconnect2.LogEventTracker as DraletoAnalyticsManager
import app.database.migrations.AppPreferences

import android.app.ActivityOptions
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.textclassifier.TextClassification
import androidx.activity.ComponentActivity
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import com.dalrivo.technologies.Draleto.refactor.ui.activities.dataclass.OpenViewData
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.food.dataclass.MultipleDaysCalendar
import com.dalrivo.technologies.Draleto.refactor.ui.mealPlanBuilder.MealPlanBuilderFragment
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.WelcomeFragment
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.PlanFragment
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.StepsGoalUIState
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.TypesSteps
import app.mealplan.MealPlanBuilderDayFragment
import app.mealplan.MealPlanBuilderFragmentAction
import app.mealplan.MealPlanBuilderRecordObserver
import app.mealplan.MealPlanDayObserver
import app.mealplan.EnableButtonsDelayed
import app.mealplan.AdRequestFactory
import app.mealplan.UpdateMealItemCoroutine
import app.mealplan.LoadDailyRecordCoroutine
import app.plan.PlanViewModel
import app.plan.DailyRecordLoader
import app.plan.UpdateStepsTarget
import app.plan.EmitFlagCoroutine
import app.plan.MealItemAdder
import app.plan.PlanObserver
import app.plan.CalendarTapLogCoroutine
import app.ui.compose3.UiHelpers
import app.dialogs.ComposeBottomSheetFragment
import app.dialogs.NpsDialogAction
import app.healthconnect.HealthConnectPermissionManager
import app.healthconnect.HealthConnectDataTypes
import app.plan.banner.DailyRecordPlanData
import app.plan.banner.PlanUiState
import premium.PlanType
import app.plancalendar.PlanCalendarController
import prefs.PreferenceUtils
import app.ui.sheet.SwitchInvoker
import app.progress.actions.ActionInvoker
import app.progress.actions.ResetSwipeAction
import app.nutrition.progress.ProgressTrackerViewModel
import app.weight.data.DateUtils
import app.plan3.ExerciseSearchViewModel
import app.importdata.ImportDataViewModel
import app.util.FitiaUtils
import app.calroria.CalroRiaUiState
import app.billing.ui.BillingUiType
import ui.configureplan.ConfigurationPlanViewModel
import ui.configureplan.actions.ConfigurationPlanAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import java.time.LocalDate
import java.util.Date

/**
 * Runs one of several actions. caseIndex selects the action; firstArg and secondArg are its inputs.
 */
class ActionRunner(
    @JvmField val firstArg: Any?,
    @JvmField val secondArg: Any?,
    @JvmField val caseIndex: Int,
) : Function0<Any?> {
    /**
     * Casts to function types such as (Date) -> Unit are unchecked for their parameter types. A
     * wrongly typed callback passes the cast and fails only when it is called. Any caseIndex not
     * listed, including negatives and values above 28, reaches the else branch.
     */
    override fun invoke(): Any? {
        // The fields are copied into locals once, and every branch reads only these copies.
        val first = firstArg
        val second = secondArg
        when (caseIndex) {
            // Hands the calendar entry's date to the callback held in firstArg.
            0 -> {
                (first as (Date) -> Unit).invoke((second as MultipleDaysCalendar).date)
            }

            // The import state is cleared before the callback runs, so the callback sees the
            // cleared state.
            1 -> {
                (first as ImportDataViewModel).clearState()
                (second as () -> Unit).invoke()
            }

            // Requests the combined Health Connect data types and passes null as the third
            // argument.
            2 -> {
                // s11e5: the second argument is requestPermissions' onResult callback (was cast to a holder class name).
                (first as HealthConnectPermissionManager).requestPermissions(HealthConnectDataTypes.combinedTypes, second as (healthconnect.HealthConnectResult) -> Unit, null)
            }

            3 -> {
                // Maps every alternative element name to its index and rejects duplicates
                val byName = LinkedHashMap<String, Int>()
                // The Json instance is cast but nothing below reads it.
                val json = second as Json
                val descriptor = first as SerialDescriptor
                // The library's naming-strategy lookup for json (internal API) is left out: its result is unused.
                val elementsCount: Int = descriptor.elementsCount
                // Example: element 0 has @JsonNames("a", "b") and element 1 has @JsonNames("b").
                // After element 0 the map holds a→0 and b→0, so element 1's "b" throws with both
                // element names in the message.
                for (index in 0 until elementsCount) {
                    val annotations = descriptor.getElementAnnotations(index).filterIsInstance<JsonNames>()
                    // singleOrNull gives null when an element has no JsonNames annotation and also
                    // when it has more than one, so such elements add no names. Primary element
                    // names are never put in the map.
                    val jsonNames = annotations.singleOrNull() as JsonNames?
                    if (jsonNames != null) {
                        val names = jsonNames.names
                        if (names != null) {
                            for (name in names) {
                                // The wording of the error depends on the descriptor kind: "enum
                                // value" for enums and "property" for everything else.
                                val entity = if (descriptor.kind == SerialKind.ENUM) "enum value" else "property"
                                if (byName.containsKey(name)) {
                                    val message = "The suggested name '" + name + "' for " + entity + " " + descriptor.getElementName(index) + " is already one of the names for " + entity + " " + descriptor.getElementName(byName.getValue(name)) + " in " + descriptor
                                    throw SerializationException(message)
                                }
                                byName.put(name, index)
                            }
                        }
                    }
                }
                // With no alternative names at all, an empty map is returned in place of the
                // LinkedHashMap, which otherwise keeps insertion order.
                return if (byName.isEmpty()) {
                    emptyMap<String, Int>()
                } else {
                    byName
                }
            }

            4 -> {
                val fragment = first as MealPlanBuilderDayFragment
                val planViewModel = fragment.planViewModel
                // The LiveData runs its loader block in the plan view model's coroutine context.
                // Its result only arrives later, through the observer.
                val data = liveData(
                    planViewModel.coroutineContext,
                    block = DailyRecordLoader(null, planViewModel, second as DailyRecord),
                )
                // Observing with viewLifecycleOwner ties the observation to the fragment's view,
                // so it stops when that view is destroyed.
                data.observe(
                    fragment.viewLifecycleOwner,
                    MealPlanDayObserver(fragment, 3),
                )
            }

            // firstArg is a pair of (MealItem, Meal), and secondArg is the builder fragment whose
            // view model persists the item.
            5 -> {
                val pair = first as Pair<*, *>
                val fragment = second as MealPlanBuilderFragment
                val meal = pair.second as Meal
                val mealItem = pair.first as MealItem
                val list = FitiaUtils.listOfItem(mealItem)
                // The item is put back into the in-memory meal before the coroutine is launched,
                // so the launched block receives a meal that already contains it.
                meal.addMealItems(list)
                val mealPlanBuilderViewModel = fragment.mealPlanBuilderViewModel
                mealPlanBuilderViewModel.viewModelScope.launch(block = UpdateMealItemCoroutine(mealPlanBuilderViewModel, mealItem, meal, null))
                // After the update is launched, the held deleted item is set to null, without
                // waiting for the coroutine to finish.
                fragment.mealPlanBuilderViewModel.deletedMealItem.value = null
            }

            6 -> {
                val fragment = first as MealPlanBuilderFragment
                // Runs the button-enabling block in the fragment's lifecycle scope, so the block
                // is cancelled if the fragment's lifecycle ends first.
                fragment.lifecycleScope.launch(block = EnableButtonsDelayed(fragment, second as MealPlanBuilderFragmentAction, null))
            }

            7 -> {
                val fragment = first as MealPlanBuilderFragment
                val mealPlanBuilderViewModel = fragment.mealPlanBuilderViewModel
                // Same load-and-observe pattern as index 4, but it uses the builder view model and
                // its own observer.
                val data = liveData(
                    mealPlanBuilderViewModel.coroutineContext,
                    block = LoadDailyRecordCoroutine(null, mealPlanBuilderViewModel, second as DailyRecord),
                )
                data.observe(
                    fragment.viewLifecycleOwner,
                    MealPlanBuilderRecordObserver(fragment, 1),
                )
            }

            // Kinds 8 and 9 are Compose foundation text internals: ActionRunnerPending.kt.
            8, 9 -> throw IllegalArgumentException("ActionRunner: kind $caseIndex is in ActionRunnerPending.kt")

            // Builds a PendingIntent from the classifier's suggested intent and sends it.
            10 -> {
                val classification = second as TextClassification
                val text = classification.text
                // The request code comes from the classified text's hash, so equal texts give
                // equal codes. Null text gives 0.
                val requestCode = text?.hashCode() ?: 0
                val intent = classification.intent
                val activity = PendingIntent.getActivity(first as Context, requestCode, intent, 67108864 or 134217728)
                // On API 34 and above the send carries an options bundle built from
                // ActivityOptions.makeBasic() through AdRequestFactory. A CanceledException there
                // is logged with the intent and the error instead of being thrown.
                if (Build.VERSION.SDK_INT >= 34) {
                    try {
                        val options = AdRequestFactory.withBackgroundActivityStartAllowed(ActivityOptions.makeBasic()).toBundle()
                        activity.send(options)
                    } catch (e: PendingIntent.CanceledException) {
                        Log.e("TextClassification", "error sending pendingIntent: $activity error: $e")
                    }
                } else {
                    activity.send()
                }
            }

            11 -> {
                (first as PlanFragment).mMenuSharedViewModels.openBilling(BillingUiType.OPEN, (second as OpenViewData).winbackId)
            }

            // Undo path for the plan screen: the pair is (MealItem, Meal), as in index 5.
            12 -> {
                val pair = first as Pair<*, *>
                val fragment = second as PlanFragment
                val meal = pair.second as Meal
                val mealItem = pair.first as MealItem
                println("UNDO MEAL ITEM 2")
                val list = FitiaUtils.listOfItem(mealItem)
                meal.addMealItems(list)
                val planViewModel = fragment.planViewModel
                // The item is saved on the IO dispatcher after the meal has been updated in
                // memory.
                planViewModel.viewModelScope.launch(Dispatchers.IO, block = MealItemAdder(mealItem, planViewModel, meal, null))
                // restoredMealItem gets the (meal, item) pair directly. deletedMealItem is cleared
                // with postValue, so that change is delivered on a later main-thread pass, not
                // immediately.
                fragment.planViewModel.restoredMealItem.value = Pair(meal, mealItem)
                fragment.planViewModel.deletedMealItem.postValue(null)
            }

            // After the cast, first is smart-cast to PlanFragment for the following arguments. The
            // !! throws if the fragment has no user view model.
            13 -> {
                (first as PlanFragment).mealSharedViewModel.setSelectedMeal(
                    UiHelpers.toSelectedMeal(
                        second as Meal,
                        first.mUserViewModel!!,
                        first.requireContext(),
                    ),
                )
            }

            // Same load-and-observe pattern as index 4, run against the plan fragment.
            14 -> {
                val fragment = first as PlanFragment
                val planViewModel = fragment.planViewModel
                val data = liveData(
                    planViewModel.coroutineContext,
                    block = DailyRecordLoader(null, planViewModel, second as DailyRecord),
                )
                data.observe(
                    fragment.viewLifecycleOwner,
                    PlanObserver(fragment, 15),
                )
            }

            // The ResetSwipeAction is run inside a new coroutine in the given scope, and it
            // receives that coroutine's scope.
            15 -> {
                (first as CoroutineScope).launch { ActionInvoker(second as ResetSwipeAction).invoke(this) }
            }

            // The Lazy delegate is resolved on first access. Both reads of delegate.value then use
            // the same AppPreferences instance.
            16 -> {
                val delegate = second as Lazy<*>
                (delegate.value as AppPreferences).saveNpsData(
                    (delegate.value as AppPreferences).readNpsData()?.let { it.copy(it.component1(), true, it.component3()) },
                )
                (first as NpsDialogAction).invoke()
            }

            // Passes the opposite of the current visibility, so each call toggles it; for example,
            // visible true sends false.
            17 -> {
                (first as (Boolean) -> Unit).invoke(!(second as CalroRiaUiState).isVisible)
            }

            // Each of the three steps checks params and its member separately. A null
            // ComposeParams skips everything and returns null.
            18 -> {
                val date = second as LocalDate
                val params = first as ComposeParams?
                if (params != null) {
                    val planViewModel = params.planViewModel
                    if (planViewModel != null) {
                        // The tap flag is set before the selected date changes.
                        planViewModel.streakDayTapped.value = true
                    }
                }
                if (params != null) {
                    val planViewModel = params.planViewModel
                    if (planViewModel != null) {
                        planViewModel.changeSelectedDate(DateUtils.toDate(date))
                    }
                }
                // The result is Unit only when an analytics manager exists. A failure while
                // logging is caught and printed, and it still leaves the result as Unit.
                var result: Unit? = null
                if (params != null) {
                    val draletoAnalyticsManager = params.draletoAnalyticsmanager
                    if (draletoAnalyticsManager != null) {
                        try {
                            Log.d("LogEvent", "=========== setStreaksCalendarTapDay ===============")
                            draletoAnalyticsManager.firebaseAnalytics.logEvent("streaksCalendarTapDay", Bundle())
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        result = Unit
                    }
                }
                return result
            }

            // Logs the "Maybe Later" choice under updateViewChoice before running the switch
            // callback.
            19 -> {
                val draletoAnalyticsManager = first as DraletoAnalyticsManager
                val onShowChoice = second as SwitchInvoker
                val firebaseAnalytics = draletoAnalyticsManager.firebaseAnalytics
                val bundle = Bundle()
                bundle.putString("buttonTapped", "Maybe Later")
                firebaseAnalytics.logEvent("updateViewChoice", bundle)
                onShowChoice.invoke()
            }

            // Signs in with the token string in secondArg, passing true as the second argument.
            20 -> {
                (first as WelcomeFragment).signInWithToken(second as String, true)
            }

            // Only element 0 of the array reaches the callback. An empty array throws
            // ArrayIndexOutOfBoundsException.
            21 -> {
                (first as (h2.k_2) -> Unit).invoke((second as Array<h2.k_2>)[0])
            }

            // The state's value must be a one-argument function. It is called with the user's real
            // registration date.
            22 -> {
                val planData = first as DailyRecordPlanData
                val openMonthPlanCalendar: State<*> = second as MutableState<*>
                (openMonthPlanCalendar.value as (Any?) -> Unit).invoke(planData.user.realRegistrationDate)
            }

            23 -> {
                val preferences = first as AppPreferences
                val showCookingModePopup = second as MutableState<Boolean>
                // The flag is written to shared preferences as false before the in-memory state is
                // cleared, so both say the popup is off.
                PreferenceUtils.putBoolean(preferences.sharedPreferences, "SHOW_COOKING_MODE_POPUP", false)
                showCookingModePopup.value = false
            }

            // Marks steps as updated, then pushes a steps-goal UI state built with true.
            24 -> {
                val exerciseViewModel = first as ExerciseSearchViewModel
                val progressTrackerViewModel = second as ProgressTrackerViewModel
                exerciseViewModel.setStepsUpdated(true)
                progressTrackerViewModel.updateStepsGoalUiState(StepsGoalUIState(true))
            }

            25 -> {
                val exerciseViewModel = first as ExerciseSearchViewModel
                val planViewModel = second as PlanViewModel
                exerciseViewModel.setStepsUpdated(true)
                // The new target is the six-thousand-steps option's integer value, widened to
                // Long.
                val stepsTarget = TypesSteps.SIX_THOUSAND_STEPS.intValue.toLong()
                // Both coroutines are launched independently on the IO dispatcher, so their
                // completion order is not fixed.
                planViewModel.viewModelScope.launch(Dispatchers.IO, block = UpdateStepsTarget(planViewModel, stepsTarget, null))
                planViewModel.viewModelScope.launch(Dispatchers.IO, block = EmitFlagCoroutine(planViewModel, true, null))
            }

            26 -> {
                val configurationViewModel = first as ConfigurationPlanViewModel
                val planViewModel = second as PlanViewModel
                // Sends the configuration action, then records the macro settings screen and view
                // event through the plan view model's analytics manager.
                configurationViewModel.onAction(ConfigurationPlanAction(6))
                val draletoAnalyticsManager = planViewModel.draletoAnalyticsManager
                draletoAnalyticsManager.setCurrentScreen("macro_settings")
                draletoAnalyticsManager.logViewEvent("macrosSettings")
            }

            27 -> {
                val planViewModel = first as PlanViewModel
                // The calendar tap is logged on IO whether or not the sheet is shown.
                planViewModel.viewModelScope.launch(Dispatchers.IO, block = CalendarTapLogCoroutine(planViewModel, null))
                val activity = second as ComponentActivity
                val mainActivity = activity as? FragmentActivity
                // The sheet is shown only from a FragmentActivity whose fragment manager has not
                // saved state. Calling show after state is saved throws IllegalStateException. The
                // sheet gets an empty arguments bundle and an empty tag.
                if (mainActivity != null && !mainActivity.supportFragmentManager.isStateSaved) {
                    val bottomSheet = ComposeBottomSheetFragment()
                    val arguments = Bundle()
                    bottomSheet.arguments = arguments
                    bottomSheet.show(mainActivity.supportFragmentManager, "")
                }
            }

            // Returns the purchase time only when every nested check passes. Otherwise it returns
            // null.
            28 -> {
                val preferences = first as AppPreferences
                val user = ((second as State<*>).value as PlanUiState).user
                var result: Date? = null
                if (user != null) {
                    val subscription = preferences.getSubscriptionInfo()
                    if (subscription != null) {
                        val purchaseTime = subscription.getPurchaseTime()
                        // Needs a user, an acknowledged subscription with a purchase time, a
                        // premium user and no cancellation recorded in preferences.
                        if (purchaseTime != null && subscription.isAcknowledged() && user.isPremium() && !preferences.isSubscriptionCancelled()) {
                            val sharedPreferences = preferences.sharedPreferences
                            // The close flag must be false, the plan type must not be QONVERSION,
                            // and showCancelledPremium must be true.
                            if (!sharedPreferences.getBoolean("isSuscriptionCancelledClose", false) &&
                                preferences.getPlanType() != PlanType.QONVERSION &&
                                sharedPreferences.getBoolean("showCancelledPremium", false)
                            ) {
                                val currentDate = System.currentTimeMillis()
                                val lastTimeUserClosedReactivate = sharedPreferences.getLong("lastReactivate", 0L)
                                // 7200000 ms is two hours. A stored lastReactivate of 0 gives a
                                // gap of the full current epoch time, so the check passes.
                                // Math.abs also counts timestamps in the future by their distance.
                                if (Math.abs(currentDate - Date(lastTimeUserClosedReactivate).time) > 7200000L) {
                                    val currentDateForCancel = System.currentTimeMillis()
                                    val lastTimeUserClosedCancel = sharedPreferences.getLong("lastCloseCancelSub", 0L)
                                    // 2592000000 ms is thirty days, measured the same way from
                                    // lastCloseCancelSub.
                                    if (Math.abs(currentDateForCancel - Date(lastTimeUserClosedCancel).time) > 2592000000L) {
                                        result = purchaseTime
                                    }
                                }
                            }
                        }
                    }
                }
                return result
            }

            else -> {
                val planUiState = first as PlanUiState
                val calendarController: State<*> = second as MutableState<*>
                // If the selected day counts as today, the calendar scrolls to today. Otherwise
                // the current instant, new Date(), is selected.
                if (DateUtils.isToday(DateUtils.startOfDay(planUiState.selectedDate))) {
                    (calendarController.value as PlanCalendarController).scrollToToday()
                } else {
                    (calendarController.value as PlanCalendarController).selectDate(Date())
                }
            }
        }
        // Branches that do not return earlier fall through to here and return Unit.
        return Unit
    }
}
