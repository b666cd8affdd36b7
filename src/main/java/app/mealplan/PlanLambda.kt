/*
 * Implements many small plan-screen callbacks as one function object. Each instance holds two
 * captured values and an integer kind, and invoke casts the input and both captures to the types
 * that kind expects before running that branch. The two secondary constructors fix the kind and
 * capture order for the banner close click and the category search filter. Every other kind goes
 * through the primary constructor, so callers must pass captures in the order the branch casts
 * them. Most branches return Unit, while kinds 0, 15, 18 and 21 return a Boolean, an IntOffset or
 * a cleanup handle, and wrong capture types surface only when invoke runs.
 */
package app.mealplan

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.ComponentActivity
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import app.actions.ActionDispatcher
import app.actions.CleanupHandle
import app.actions.DashboardEventHandler
import coil.compose.AsyncImagePainter.State.Success as ImageSuccessState
import app.database.migrations.AppPreferences
import app.mealplan.listeners.MetricItemHolder
import app.mealplan.listeners.PlanBannerAdapter
import app.mealplan.listeners.PlanRecyclerAdapter
import app.plan.CheckMealItemJob
import app.plan.PlanViewModel
import app.plan.banner.CopyFromYesterdayData
import app.plan.banner.DailyRecordPlanData
import app.plan.banner.PlanBannerItem
import app.plan.banner.PlanLazyMealItem
import app.plan.banner.PlanUiState
import app.plan.events.MealItemCheckEvent
import app.plan.recipe.MealPlanBuilderAdapter
import app.ui.anim.TickObserver
import app.ui.callbacks.ChangeDispatcher
import app.ui.compose2.EditPlanItem
import app.ui.compose2.NutrientListItem
import app.ui.compose2.NutrientSearchRow
import app.ui.compose2.updateOrderState
import app.ui.datepicker.AnimatedColorNode
import utils.ViewUtils
import offers.SpecialOfferData
import app.ui.state.ClosableState
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass.AddingMealItemButton
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass.HeaderMeal
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass.MealItemAdapter
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import android.preference.PreferenceManager
import app.weight.data.DateUtils
import com.google.gson.Gson

/**
 * Shared callback object; [kind] selects which of the plan screen callbacks runs
 * with the two captured values.
 */
class PlanLambda(
    @JvmField val firstCapture: Any?,
    @JvmField val secondCapture: Any?,
    @JvmField val kind: Int
) : (Any?) -> Any? {

    /**
     * Builds the kind-5 banner callback, storing the adapter as the first capture and the holder
     * as the second.
     */
    constructor(planBannerAdapter: PlanBannerAdapter, bannerItem: PlanBannerItem, holder: MetricItemHolder) :
        this(planBannerAdapter, holder, 5)

    /**
     * Stores the full entry list first and the filtered state second, the reverse of the parameter
     * order, because kind 24 casts firstCapture to the full list and secondCapture to the state.
     */
    constructor(categoriesFiltered: MutableState<List<Pair<*, String>>>, categoriesEntries: List<Pair<*, String>>) :
        this(categoriesEntries, categoriesFiltered, 24)

    /**
     * The input's type depends on the branch: a View for click handlers, or a Density,
     * LayoutCoordinates, DisposableEffectScope, String and so on. An instance must only be invoked
     * with the input its kind expects.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?): Any? {
        return when (kind) {
            0 -> {
                val dailyRecord = input as DailyRecord
                // Both lookups compare against the start-of-day form of the registration date, so
                // dates in the captured list and in selectedDates must be stored in that same
                // normalized form to match.
                val d_boundary = DateUtils.startOfDay(dailyRecord.realRegistrationDate)
                @Suppress("UNCHECKED_CAST")
                val d_valid = firstCapture as List<Date>
                // A date already in the captured list returns true without touching the view
                // model. Otherwise the answer comes from selectedDates as it stands at call time,
                // not at construction.
                if (d_boundary in d_valid) true else {
                    val vm_builder = secondCapture as MealPlanBuilderViewModel
                    vm_builder.selectedDates.value.contains(DateUtils.startOfDay(dailyRecord.realRegistrationDate))
                }
            }
            1 -> {
                val v = input as View
                val planAdapter = firstCapture as MealPlanBuilderAdapter
                val header = secondCapture as AddingMealItemButton
                println("cvMenuMealItem")
                // The ?. call makes the click do nothing when the adapter has no menu handler
                // attached.
                planAdapter.onMealItemClick?.openMealItemMenu(header.meal)
                Unit
            }
            2 -> {
                val v = input as View
                val planAdapter = firstCapture as MealPlanBuilderAdapter
                val mealItemAdapter = secondCapture as MealItemAdapter
                
                // Finds the owning meal by matching the item's mealID2 against the current daily
                // record's meals. If the record, its progress or its meals are null, or no id
                // matches, meal is null and the click does nothing.
                val meal = planAdapter.viewModel.dailyRecordFlow.value?.mealProgress?.meals?.find { it.id == mealItemAdapter.mealItem.mealID2 }
                if (meal != null) {
                    val fragment = planAdapter.onMealItemClick
                    if (fragment != null) {
                        ViewUtils.applyStoredSetting(fragment, fragment.mSharedPreferences.storedSetting())
                        fragment.draletoAnalyticsManager.logOpenedFrom("mealFood")
                        
                        // Food items take an asynchronous path: their detail is fetched and
                        // observed, then handled by a ChangeDispatcher of kind 2. Other item types
                        // go straight to updateMealItem on the builder view model.
                        if (mealItemAdapter.mealItem is Food) {
                            // The builder view model's daily record must be non-null here, and so
                            // must mUserViewModel below. Either being null throws
                            // NullPointerException.
                            val dailyRecord = fragment.builderViewModel.dailyRecordFlow.value!!
                            val data = fragment.planViewModel.fetchMealItemDetail(
                                mealItemAdapter.mealItem,
                                meal,
                                dailyRecord,
                                fragment.mUserViewModel!!
                            )
                            // Observing with viewLifecycleOwner ties the observer to the
                            // fragment's view, so it is removed when that view is destroyed.
                            data.observe(fragment.viewLifecycleOwner, ChangeDispatcher(fragment, meal, mealItemAdapter, 2))
                        } else {
                            fragment.builderViewModel.updateMealItem(mealItemAdapter.mealItem, meal)
                        }
                    }
                }
                Unit
            }
            3 -> {
                val checkDailyRecordBanner = input as DailyRecord?
                val checkDailyRecordBannerSnapShot = firstCapture as LiveData<DailyRecord>
                val mediatorLiveData = secondCapture as MediatorLiveData<Boolean>
                
                // The mediator becomes true only when both the newly emitted record and the
                // captured LiveData's current value are non-null. This branch never sets it back
                // to false.
                if (checkDailyRecordBanner != null && checkDailyRecordBannerSnapShot.value != null) {
                    mediatorLiveData.value = true
                }
                Unit
            }
            4 -> {
                val user = input as User?
                val planViewModel = firstCapture as PlanViewModel
                val mediatorLiveData = secondCapture as MediatorLiveData<Boolean>
                
                // Applies the same rule as kind 3, with the emitted user as one source and the
                // view model's dailyRecordByDate as the other.
                if (user != null && planViewModel.dailyRecordByDate.value != null) {
                    mediatorLiveData.value = true
                }
                Unit
            }
            5 -> {
                val view = input as View
                val planBannerAdapter = firstCapture as PlanBannerAdapter
                val holder = secondCapture as MetricItemHolder
                
                // Closing the banner records isSuscriptionCancelledClose = true in the default
                // shared preferences. Readers of this flag must use the same key spelling.
                val preferences = PreferenceManager.getDefaultSharedPreferences(planBannerAdapter.context)
                Gson()
                val editor = preferences.edit()
                editor.putBoolean("isSuscriptionCancelledClose", true).apply()
                editor.apply()
                
                if (planBannerAdapter.countCaloriesFragment != null) {
                    holder.bindingAdapterPosition
                }
                Unit
            }
            6 -> {
                val v = input as View
                val planAdapter = firstCapture as PlanRecyclerAdapter
                val header = secondCapture as AddingMealItemButton
                println("cvMenuMealItem")
                // Works like kind 1 but on PlanRecyclerAdapter, opening the menu through its
                // tutorialFragment, which may be null.
                planAdapter.tutorialFragment?.openMealItemMenu(header.meal)
                Unit
            }
            7 -> {
                val v = input as View
                val planAdapter = firstCapture as PlanRecyclerAdapter
                val headerMeal = secondCapture as HeaderMeal
                println("cvMenuMealItem")
                println("cvMenuMealItem")
                
                // Nothing happens when the view model holds no daily record for the current date.
                if (planAdapter.planViewModel.dailyRecordByDate.value != null) {
                    val dailyRecord = planAdapter.planViewModel.dailyRecordByDate.value!!
                    val sortedMeals = dailyRecord.fetchMealSort(planAdapter.context)
                    // Locates the header meal by meal type id in the sorted meals. Index 0 or no
                    // match (-1) opens the header's own meal, and any later index opens the meal
                    // just before it. For example, with sorted types [breakfast, lunch, dinner]
                    // and header lunch, the index is 1 and breakfast opens.
                    val currentIndex = sortedMeals.indexOfFirst { it.mealTypeModel.id == headerMeal.meal.mealTypeModel.id }
                    
                    if (currentIndex != -1 && currentIndex > 0) {
                        val previousMeal = sortedMeals[currentIndex - 1]
                        planAdapter.tutorialFragment?.openMealItemMenu(previousMeal)
                    } else {
                        planAdapter.tutorialFragment?.openMealItemMenu(headerMeal.meal)
                    }
                }
                Unit
            }
            8 -> {
                val holoColor = secondCapture as Brush
                val holo = input as ContentDrawScope
                // The transition's current value is used directly as degrees and read on every
                // draw, so its animated range sets how far the circle turns.
                val holoTransitionState = firstCapture as InfiniteTransition.TransitionAnimationState<Float, AnimationVector1D>
                
                // Rotates around the center and draws a circle as wide as the canvas with the brush
                val degrees = holoTransitionState.value
                holo.rotate(degrees) {
                    drawCircle(brush = holoColor, radius = size.width)
                }
                Unit
            }
            9 -> {
                val planLevelChangeIntent = input as Intent
                val planPlansCompative = firstCapture as Intent
                val context = secondCapture as Context
                // Launches the captured intent, not the input, after tagging it with SPECIAL_OFFER
                // = COMEBACK, and uses the captured context to start it.
                planPlansCompative.putExtra("SPECIAL_OFFER", SpecialOfferData.COMEBACK)
                context.startActivity(planPlansCompative)
                Unit
            }
            10 -> {
                input as Int
                // Resolving the Lazy here defers creating the preferences until the first call.
                // The stored NPS data is copied with shown = true. If none is stored, the copy is
                // null and null is written back. The captured action runs only after the write.
                val preferences = secondCapture as Lazy<AppPreferences>
                val appPreferences = preferences.value
                val currentNpsData = preferences.value.getNpsData()
                val updated = currentNpsData?.copy(shown = true)
                appPreferences.setNpsData(updated)
                val state = firstCapture as () -> Unit
                state()
                Unit
            }
            11 -> {
                val newValue = input as Boolean
                val resourceDrawable = firstCapture as ((Any?, Any?) -> Unit)
                val resourceValues = secondCapture as NutrientListItem
                
                // Forwards the toggle to the captured two-argument handler as (nutrient,
                // newValue).
                resourceDrawable.invoke(resourceValues.nutrient, newValue)
                Unit
            }
            12 -> {
                val lazyScope = input as LazyListScope
                val searchResults = firstCapture as List<NutrientListItem>
                val onAddRemoveNutrient = secondCapture as (Any?, Any?) -> Unit
                // Lazy list keys must be unique. Results whose nutrients have equal toString
                // values would collide, and lazy lists throw on duplicate keys.
                lazyScope.items(searchResults, key = { it.nutrient.toString() }) { item ->
                    NutrientSearchRow(item, onAddRemoveNutrient)
                }
                Unit
            }
            13 -> {
                val nutrients = input as List<Any?>
                val planViewModel = firstCapture as PlanViewModel
                // The request state is set to success first, and only then is the list handed to
                // onComplete.
                planViewModel.nutrientsRequestState.publish("success")
                val onComplete = secondCapture as (List<Any?>) -> Unit
                onComplete.invoke(nutrients)
                Unit
            }
            14 -> {
                val result = input as EditPlanItem
                val vm_builder = firstCapture as PlanViewModel
                val otherItems = secondCapture as SnapshotStateList<Any?>
                // Logs the reorder with the moved item's id, then rewrites the stored order from
                // the current contents of the snapshot list.
                vm_builder.logEditCardsReordered(result.id)
                updateOrderState(vm_builder, otherItems)
                Unit
            }
            15 -> {
                val popup = input as Density
                val popupTransitionState = firstCapture as Animatable<Dp, AnimationVector1D>
                val currentState = secondCapture as MutableState<Offset>
                
                // Returns the popup position: the stored offset truncated to whole pixels, with
                // the animated Dp converted to pixels in the given density and added to y. For
                // example, offset (40.7, 100.2) with 8.dp animated at density 2 gives
                // IntOffset(40, 116).
                val newX = currentState.value.x.toInt()
                val newY = currentState.value.y.toInt()
                IntOffset(newX, with(popup) { popupTransitionState.value.roundToPx() } + newY)
            }
            16 -> {
                val index = input as Int
                val weeks = firstCapture as State<List<DailyRecordPlanData>>
                val selectedWeek = secondCapture as MutableState<(Date) -> Unit>
                
                // With getOrNull, an out-of-range index, negative ones included, does nothing
                // instead of throwing. Otherwise the week's record date goes to whatever callback
                // the state holds at call time.
                val week = weeks.value.getOrNull(index)
                if (week != null) {
                    selectedWeek.value.invoke(week.dailyRecord.realRegistrationDate)
                }
                Unit
            }
            17 -> {
                val event = input as MealItemCheckEvent
                val scope = firstCapture as PlanViewModel
                
                val mealItem = event.mealItem
                val checked = event.checked
                // The check runs as a CheckMealItemJob on the IO dispatcher inside viewModelScope.
                // It is cancelled when the view model is cleared, and the caller is not blocked.
                scope.viewModelScope.launch(Dispatchers.IO, block = CheckMealItemJob(scope, checked, mealItem, null))
                Unit
            }
            18 -> {
                val disposableEffectScope = input as DisposableEffectScope
                val planViewModel = secondCapture as PlanViewModel
                val activity = firstCapture as ComponentActivity
                
                // Registers nothing itself and returns CleanupHandle(activity, planViewModel, 0)
                // as the effect's result.
                CleanupHandle(activity, planViewModel, 0)
            }
            19 -> {
                val mealSelectedInMenu = input as Meal
                val planPlanType = secondCapture as State<PlanUiState>
                // The plan state is read at click time. In edit mode the dispatcher's onDelete
                // runs and the tapped meal is not passed on; otherwise the meal is selected.
                val isEditMode = planPlanType.value.isEditMode()
                val itemMenu = firstCapture as ActionDispatcher
                if (isEditMode) {
                    itemMenu.onDelete()
                } else {
                    itemMenu.selectMeal(mealSelectedInMenu)
                }
                Unit
            }
            20 -> {
                val fireType = input as CopyFromYesterdayData
                val vm_builder = firstCapture as PlanViewModel
                val planId = secondCapture as MutableState<List<CopyFromYesterdayData>>
                
                val mealType = fireType.meal
                val typeId = mealType.mealTypeModel.id
                
                // Dismissing an entry removes every entry with the same meal type id, not just the
                // tapped object, from both the view model's LiveData and the captured state.
                // Assigning the LiveData value notifies observers even when nothing was removed or
                // the value stays null, and it must run on the main thread.
                val currentData = vm_builder.copyFromYesterdayLiveData.value
                val updatedList = currentData?.toMutableList()
                
                if (updatedList != null) {
                    updatedList.removeAll { it.meal.mealTypeModel.id == typeId }
                }
                vm_builder.copyFromYesterdayLiveData.value = updatedList
                
                // Applies the same meal type filter to the captured state, keeping it in step with
                // the LiveData list.
                planId.value = planId.value.filter { it.meal.mealTypeModel.id != mealType.mealTypeModel.id }
                Unit
            }
            21 -> {
                val disposableEffectScope = input as DisposableEffectScope
                val lifecycle = firstCapture as Lifecycle
                val tick = secondCapture as MutableIntState
                // Adds a TickObserver of kind 1 on the tick state to the lifecycle. The returned
                // CleanupHandle of kind 1 holds the same lifecycle and observer instance, so
                // disposal refers to exactly this observer.
                val observer = TickObserver(tick, 1)
                lifecycle.addObserver(observer)
                CleanupHandle(lifecycle, observer, 1)
            }
            22 -> {
                val coordinates = input as LayoutCoordinates
                @Suppress("UNCHECKED_CAST") val rectArray = firstCapture as Array<Offset>
                @Suppress("UNCHECKED_CAST") val boundsArray = secondCapture as Array<IntRect>
                // The captured arrays act as out-parameters written at slot 0, so each needs at
                // least one element. Coordinates are truncated toward zero: origin (10.6, 20.4)
                // with size 100x50 gives IntRect(10, 20, 110, 70).
                val origin = coordinates.positionInWindow()
                val size = coordinates.size
                rectArray[0] = origin
                val x = origin.x.toInt()
                val y = origin.y.toInt()
                val right = (origin.x + size.width).toInt()
                val bottom = (origin.y + size.height).toInt()
                boundsArray[0] = IntRect(x, y, right, bottom)
                Unit
            }
            23 -> {
                val success = input as ImageSuccessState
                val size = secondCapture as MutableState<Size>
                // Stores the drawable's intrinsic size minus 18 dp on each axis, then runs the
                // captured callback. For example, a 200x120 drawable where 18 dp is 36 px gives
                // Size(164, 84). A drawable with no intrinsic size reports -1, which yields
                // negative values.
                val drawable = success.result.drawable
                val w = drawable.intrinsicWidth.toFloat() - ViewUtils.dpToPx(18)
                val h = drawable.intrinsicHeight.toFloat() - ViewUtils.dpToPxF(18.0f)
                size.value = Size(w, h)
                (firstCapture as () -> Unit).invoke()
                Unit
            }
            24 -> {
                val queryText = input as String
                val searchQuery = secondCapture as MutableState<List<Pair<*, String>>>
                val itemsAll = firstCapture as List<Pair<*, String>>
                // An empty query restores the full list. Otherwise labels containing the query,
                // ignoring case, are kept in their original order; "fru" matches both "Fruit" and
                // "Grapefruit".
                if (queryText.isEmpty()) {
                    searchQuery.value = itemsAll
                } else {
                    searchQuery.value = itemsAll.filter {
                        it.second.contains(queryText, ignoreCase = true)
                    }
                }
                Unit
            }
            25 -> {
                val newValue = input as String
                val currentDigits = firstCapture as Int?
                val callback = secondCapture as (String) -> Unit
                val filtered = newValue.filter { it.isDigit() }
                // A null limit, or input with no digits, passes the digits straight through, so
                // clearing the field sends an empty string to the callback.
                if (currentDigits == null || filtered.isEmpty()) {
                    callback.invoke(filtered)
                } else {
                    val filteredInt = filtered.toIntOrNull()
                    // A digit string too long for Int gives null from toIntOrNull and is dropped,
                    // since it exceeds any Int limit. With limit 120, "1a5" becomes
                    // "15" and is passed on, while "130" is dropped and the callback is not
                    // called.
                    if (filteredInt != null && filteredInt <= currentDigits.toInt()) {
                        callback.invoke(filtered)
                    }
                }
                Unit
            }
            26 -> {
                val resource = input as ClosableState
                (firstCapture as () -> Unit).invoke()
                val visit = secondCapture as (() -> Boolean)?
                if (visit?.invoke() ?: true) {
                    resource.close()
                }
                Unit
            }
            27 -> {
                val initialAction = input as MealItem
                val event = firstCapture as SnapshotStateList<Any?>
                val dispatcher = secondCapture as MutableState<DashboardEventHandler>
                
                // Prefers the instance held in the lazy list with the same uniqueID, so the
                // handler receives the list's current copy of the item. With no match, the
                // selected item itself is sent.
                val plannedDays = event.filterIsInstance<PlanLazyMealItem>()
                val matchingLogged = plannedDays.find { it.mealItemData.mealItem.uniqueID == initialAction.uniqueID }
                val actionToDispatch = matchingLogged?.mealItemData?.mealItem ?: initialAction
                // The handler is read from the state at call time, so replacing it in the state
                // redirects later selections.
                dispatcher.value.onMealItemSelected(actionToDispatch)
                Unit
            }
            // Kind 28 (library code) is in PlanLambdaPending.kt.
            28 -> throw IllegalArgumentException("PlanLambda: kind $kind is in PlanLambdaPending.kt")
            // The default case (library code) is in PlanLambdaPending.kt.
            else -> throw IllegalArgumentException("PlanLambda: kind $kind is in PlanLambdaPending.kt")
        }
    }
}
