/*
 * Dispatches each value a flow emits to one of many small behaviours chosen by caseId, using a
 * single FlowCollector class for all of them. The target and state fields are untyped, and each
 * case casts them to what it needs: often a downstream collector plus a fragment, view model or
 * Ref holder. Most cases are filters that forward the value to target only when it still matches
 * the screen's current query, week or destination. Other cases update view model state, shared
 * preferences or dialogs. Ref holders passed in by the creator carry flags and counters from one
 * emission to the next.
 */
package app.mealplan

import app.nutrition.createfood.CreateFoodUIState
import app.discount.DiscountViewModel
import app.food.FoodViewModel
import belderia.BelderiaErrorState
import app.belderia.BelderiaLoadingState
import belderia.BelderiaRecipeCreated
import belderia.BelderiaSuccessAdjust
import belderia.RecipeConfirmEvent
import belderia.RecipeLoaded
import belderia.RecipeLoadingEvent
import belderia.RecipeUiEvent
import app.geasscreation.new_tb_creation_belderia
import app.plan.PlanViewModel
import app.preferences.SharedPreferencesManager
import app.search.SearchDialogFragment
import app.search.SearchFragment
import app.selection.SelectionViewModel
import app.utils.deepCopy
import app.utils.keepCameraActiveBRFGeassFragment
import android.util.Log
import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.asFlow
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.getCurrentMillis
import com.dalrivo.technologies.Draleto.refactor.data.local.models.disccount.TemporaryDiscount
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.products.ProductBillingClient
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.familyPlan.CreateFamilyPlanMetadataResponse
import com.dalrivo.technologies.Draleto.refactor.ui.activities.OnBoardingActivity
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.DatabaseFragment
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.cameraBarcode.BarcodeAndDraletoBelderiaFragment
import com.dalrivo.technologies.Draleto.refactor.ui.draletoCoach.DraletoCoachFragment
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.dataclass.Fast
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.dataclass.DailyRecordWeek
import java.io.Serializable
import java.util.ArrayList
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.fragment.app.FragmentManager
import androidx.navigation.findNavController
import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction

/**
 * A caseId whose expected types do not match target, state or value fails with ClassCastException
 * on the first emission.
 */
@Suppress("UNCHECKED_CAST")
class SwitchingFlowCollector(
    val target: Any,
    val state: Any,
    val caseId: Int
) : FlowCollector<Any?> {

    /**
     * Takes state before target and delegates with the order swapped, so both constructors fill
     * the same fields.
     */
    constructor(state: Serializable, target: FlowCollector<*>, caseId: Int) : this(target, state, caseId)

    /**
     * Emits SharingCommand.START at most once per shared BooleanRef; counts of zero or less do
     * nothing, so counts 0, 1, 2 produce a single START on the 1.
     */
    suspend fun emitLoadingStart(count: Int) {
        if (count > 0) {
            val started = state as Ref.BooleanRef
            if (!started.element) {
                started.element = true
                (target as FlowCollector<Any?>).emit(SharingCommand.START)
            }
        }
    }

    /**
     * Here target is an ObjectRef holding a FoodViewModel and state holds a CreateFoodUIState;
     * this suspends until searchBrand's LiveData yields a first value.
     */
    suspend fun searchFoods(brand: String) {
        val viewModel = (target as Ref.ObjectRef<*>).element as FoodViewModel
        val searchResults = viewModel.searchBrand(brand).asFlow().first()
        Log.d("CreateFood", "searchResults: $searchResults")
        ((target as Ref.ObjectRef<*>).element as FoodViewModel).updateCreateFoodUiState(
            ((state as MutableState<*>).value as CreateFoodUIState).copy(
                brandSuggestions = searchResults.distinct(),
                showBrandSuggestions = brand.length > 1
            )
        )
    }

    override suspend fun emit(value: Any?) {
        when (caseId) {
            0 -> {
                val fragment = state as WeekPlanFragment
                // Falls back to the daily record's realRegistrationDate when no editing date is
                // set; the !! throws if both are missing.
                val editingDate = fragment.viewModel.editingDate?.value
                    ?: fragment.viewModel.dailyRecord.value!!.realRegistrationDate
                val prevWeekYearCode = DailyRecordWeek.formatWeekKey(editingDate)
                val weeks = fragment.viewModel.planData.value!!.dailyRecordsByWeek[fragment.weekIndex.value!!].weekYearCode
                val r =
                    fragment.viewModel.planData.value!!.dailyRecordsByWeek.find { it.weekYearCode == prevWeekYearCode }
                // Forwards only when the week containing the editing date is the week currently
                // selected by weekIndex.
                if (r?.weekYearCode == weeks) {
                    (target as FlowCollector<Any?>).emit(value)
                }
            }

            1 -> {
                val dailyRecord = value as List<Fast>
                val shownFastingData = target as Ref.BooleanRef
                val vm = state as PlanViewModel
                // The BooleanRef makes loadCalendarDataIsActive go true only on the first list
                // received, not on later updates.
                if (!shownFastingData.element) {
                    vm.loadCalendarDataIsActive.value = true
                    shownFastingData.element = true
                }
                Log.d("FASTINGS_FLOW", "Fastings actualizados: ${dailyRecord.size}")

                // Each Fast passes through deepCopy before the list is emitted to _fastsData.
                vm._fastsData.emit(dailyRecord.map { it.deepCopy() })
            }

            2 -> {
                val query = value as Pair<*, *>
                val databaseFragment = state as DatabaseFragment
                // The pair's first element is the query it answers; results for any query other
                // than query0 are dropped.
                if (query.first as String == databaseFragment.query0) {
                    (target as FlowCollector<Any?>).emit(value)
                }
            }

            3 -> {
                val recipeEvent = value as RecipeUiEvent?
                if (recipeEvent != null) {
                    val fragment = target as BarcodeAndDraletoBelderiaFragment
                    // Called with false for every non-null event, before the event type is
                    // checked.
                    fragment.keepCameraActiveBRFGeassFragment(false)
                    when (recipeEvent) {
                        is RecipeLoaded -> {
                            fragment.bottomSheetRecipeCreation?.recipeCreated()
                        }

                        is BelderiaErrorState -> {}
                        is BelderiaLoadingState -> {}
                        is BelderiaSuccessAdjust -> {}
                        is RecipeConfirmEvent -> {}
                        is BelderiaRecipeCreated -> {}
                        is RecipeLoadingEvent -> {
                            // Runs only when the state flag is false and the loading event reports
                            // loading finished.
                            if (!((state as Ref.BooleanRef).element) && !(recipeEvent.isLoading)) {
                                // Clears the new-feature badge preference and refreshes the badge
                                // before the bottom sheet is shown.
                                val editor = fragment.sharedPreferences.prefs.edit()
                                editor.putBoolean("showBadgeNewInBelderia", false)
                                editor.apply()
                                fragment.updateNewScanBadge()
                                new_tb_creation_belderia(
                                    showConfirmButton = fragment.isSenkuceptionFlow(),
                                    mealTypeModelId = fragment.mealArgument?.mealTypeModel?.id
                                ).show(
                                    fragment.parentFragmentManager,
                                    "TAG_BELDERIA_BOTTOMSHEET"
                                )
                                // After the sheet is shown, the fragment returns to its list.
                                fragment.getBackToRecycler()
                            }

                        }
                    }

                }
            }

            // Library kinds 4, 10 and the default case are in SwitchingFlowCollectorPending.kt.
            4, 10 ->
                throw IllegalArgumentException("SwitchingFlowCollector: kind $caseId is in SwitchingFlowCollectorPending.kt")

            5 -> {
                searchFoods(value as String)
            }

            6 -> {
                val query = value as String
                // Queries of two or more characters are forwarded only while no brand is selected,
                // so "ab" passes if isBrandSelected is false.
                if (query.length > 1) {
                    val progress = state as MutableState<*>
                    if (!((progress.value as CreateFoodUIState).isBrandSelected)) {
                        (target as FlowCollector<Any?>).emit(value)
                    }
                }
            }

            // Library kinds 7, 8 and 11 are in SwitchingFlowCollectorPending.kt.
            7, 8, 11 ->
                throw IllegalArgumentException("SwitchingFlowCollector: kind $caseId is in SwitchingFlowCollectorPending.kt")


            9 -> {
                // The index is stored in preferences first and then handed to the callback held in
                // state.
                val acc = (value as Number).toInt()
                (target as SharedPreferencesManager).setSelectedIndex(acc)
                (state as (Int) -> Any?).invoke(acc)
            }



            12 -> {
                val request = value as Pair<*, *>
                val query = state as SearchFragment
                if (request.first as String == query.currentQuery) {
                    (target as FlowCollector<Any?>).emit(value)
                }
            }

            13 -> {
                val request = value as Pair<*, *>
                val query = state as SearchDialogFragment
                if (request.first as String == query.currentQuery) {
                    (target as FlowCollector<Any?>).emit(value)
                }
            }

            14 -> {
                // Any throwable from downstream is recorded in the state ObjectRef and rethrown,
                // so the creator can inspect it after the flow ends.
                try {
                    (target as FlowCollector<Any?>).emit(value)
                } catch (th: Throwable) {
                    (state as Ref.ObjectRef<Throwable?>).element = th
                    throw th
                }
            }

            15 -> {
                val kk = state as Ref.IntRef
                // Skips the first emission: with the counter at 0 the value is dropped and the
                // counter becomes 1, so values a, b, c forward only b and c.
                if (kk.element >= 1) {
                    (target as FlowCollector<Any?>).emit(value)
                } else {
                    kk.element++
                }
            }
            16 -> {
                emitLoadingStart((value as Number).toInt())
            }
            17 -> {
                val result = value as CreateFamilyPlanMetadataResponse
                val activity = state as OnBoardingActivity
                val navHostFragment = activity.findNavController(R.id.container_onboarding)
                val currentDestination = navHostFragment.currentDestination
                // Forwards the response only while onboarding is on the family plan people-count
                // destination.
                if (currentDestination?.id == R.id.select_number_people_family_plan_fragment) {
                    (target as FlowCollector<Any?>).emit(value)
                }
            }

            18 -> {
                (value as Number).toInt()
                val vm = state as SelectionViewModel
                (target as LiveDataScope<Boolean>).emit(
                    vm.primaryItems.value!!.isNotEmpty() || vm.secondaryItems.value!!.isNotEmpty()
                )
            }
            19 -> {
                val should = value as Boolean?
                if(should != null){
                    val fragment = target as DraletoCoachFragment
                    // True shows the loading dialog through the FragmentManager held in state;
                    // false dismisses it only if it is added; null is ignored.
                    if (should) {
                        fragment.loadingDialog.show(state as FragmentManager, "")
                    } else {
                        if (fragment.loadingDialog.isAdded == true) {
                            fragment.loadingDialog.dismiss()
                        }
                    }
                }
            }
            20 -> {
                val product = value as TemporaryDiscount?
                var exists: Boolean? = null
                if(product != null){
                    if (product.type == 3) {
                        val now = getCurrentMillis()
                        val vm = state as DiscountViewModel
                        // 24 * 60 * 60 * 1000 is 86,400,000 ms, so a stored 1,000,000 and a
                        // current 87,400,000 pass; the default of -1 lets the first check pass.
                        if (now - vm.sharedPreferences.prefs.getLong("lastTimeShowHeavyUser", -1) >= 24 * 60 * 60 * 1000) {
                            // Records this showing time and marks the heavy-user offer as shown
                            // before emitting true.
                            val editor = vm.sharedPreferences.prefs.edit()
                            editor.putLong("lastTimeShowHeavyUser", getCurrentMillis()).apply()
                            editor.apply()
                            val editor1 = vm.sharedPreferences.prefs.edit()
                            editor1.putBoolean("isHeavyUserOffershown", true).apply()
                            editor1.apply()
                            exists = true
                        }
                    }
                }
                (target as FlowCollector<Any?>).emit(exists)
            }
            21 -> {
                val index = (value as Number).toInt()
                val products = target as List<ProductBillingClient>
                // An index of -1 means no product; otherwise the callback receives that product's
                // storeID.
                if (index != -1 && products.isNotEmpty()) {
                    (state as (Any?) -> Any?).invoke(products[index].storeID)
                }
            }



            else ->
                throw IllegalArgumentException("SwitchingFlowCollector: kind $caseId is in SwitchingFlowCollectorPending.kt")
        }
    }
}
