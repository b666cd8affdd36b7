/*
 * Implements a one-argument bound function reference whose action is chosen by an integer callId.
 * invoke switches on that id, casts the stored receiver and the single argument to the types the
 * branch expects, and runs one action. Ids 0 to 17 pass the argument to a handler, view model or
 * context, except id 15, which throws. Ids 18 to 29, and any id not listed, treat the argument as
 * a chart-entry delete request against a ProgressTrackerViewModel and return a Boolean. The
 * receiver and callId are fixed at construction, so one instance always performs the same action.
 */
package app.progress.chart

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.actions.DashboardEventHandler
import app.callbacks.IndexedCallback
import app.common.CopyUtils
import app.database.tab.DatabaseViewModel
import countries.CountryCodes
import config.AppConfig
import app.nutrition.createfood.CreateFoodUIState
import app.nutrition.progress.CommonHelpers
import app.nutrition.progress.ProgressTrackerViewModel
import app.nutrition.progress.RemoveWeightBlock
import app.plan3.ExerciseSearchViewModel
import app.plan3.RecurrentChangeBlock
import app.plan3.UpdateChangeBlock
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.ZalreTec
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ZalreTecImmutable
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.DeleteChartEntryData
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.FullScreenChartUiState
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.WeightImmutable
import java.time.format.DateTimeFormatter
import kotlin.jvm.internal.FunctionReferenceImpl as i_2
import app.weight.data.DateUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.launch

/**
 * Extends the Kotlin function-reference base class so each instance carries the metadata given to
 * super and exposes the bound object as receiver, which each branch of invoke casts to its own
 * type.
 */
class DelegatingFunctionRef : i_2, Function1<Any?, Any?> {

    /**
     * Picks the branch of invoke and, in the view-model constructor, also the reported handler
     * name; it is set once in either constructor and never changes.
     */
    @JvmField
    val callId: Int

    /**
     * Arguments are passed to the superclass in its own order: arity, flags, owner class, owner,
     * name, signature.
     * Reviewer (s11f1): the minified superclass kotlin.jvm.internal.i_2 is taken for
     * FunctionReferenceImpl (protected receiver field; arity, owner, name, signature, flags), whose
     * constructor takes (arity, receiver, owner class, name, signature, flags).
     */
    constructor(
        arity: Int,
        owner: Any?,
        ownerClass: Class<*>,
        name: String,
        sig: String,
        flags: Int,
        callId: Int,
    ) : super(arity, owner, ownerClass, name, sig, flags) {
        this.callId = callId
    }

    /**
     * Shortcut for the delete handlers: arity 1, flags 0, owner ProgressTrackerViewModel, and a
     * name taken from deleteHandlerName. The signature is that name followed by the shared
     * descriptor. For example, callId 25 yields onMeasureWaistDeletedByLocalDate with the
     * DeleteChartEntryData-to-boolean descriptor appended. Id 18, and any id outside 19 to 29,
     * gets the fiber name.
     */
    constructor(viewModel: ProgressTrackerViewModel, callId: Int) : super(
        1,
        viewModel,
        ProgressTrackerViewModel::class.java,
        deleteHandlerName(callId),
        deleteHandlerName(callId) + DELETE_HANDLER_SIGNATURE,
        0,
    ) {
        this.callId = callId
    }

    /**
     * Every branch except 15 casts both receiver and p1 before doing any work. A callId paired
     * with the wrong receiver or argument type therefore fails with ClassCastException and has no
     * side effect; branch 10 needs the unchecked-cast suppression.
     */
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(p1: Any?): Any? {
        return when (callId) {
            // Library kind 15 (Compose foundation AbstractClickableNode::onFocusChange) is in DelegatingFunctionRefPending.kt.
            15 -> throw IllegalArgumentException("DelegatingFunctionRef: kind $callId is in DelegatingFunctionRefPending.kt")
            // Ids 0 and 1 run the same body. p1 must be a Number and is converted to Double. The
            // receiver cast only checks its type, and whatever F3.U_2 returns becomes the result.
            0 -> {
                val value = (p1 as Number).toDouble()
                receiver as F3.P_2
                F3.U_2(value)
            }
            1 -> {
                val value = (p1 as Number).toDouble()
                receiver as F3.P_2
                F3.U_2(value)
            }
            // Ids 2 to 4 share one body, as do 6 to 8; id 5 differs only in the receiver type
            // checked and the function called.
            2 -> {
                val value = (p1 as Number).toDouble()
                receiver as F3.V_2
                F3.V_2.a(value)
            }
            3 -> {
                val value = (p1 as Number).toDouble()
                receiver as F3.V_2
                F3.V_2.a(value)
            }
            4 -> {
                val value = (p1 as Number).toDouble()
                receiver as F3.V_2
                F3.V_2.a(value)
            }
            5 -> {
                val value = (p1 as Number).toDouble()
                receiver as F3.e_2
                F3.e_2.a(value)
            }
            6 -> {
                val value = (p1 as Number).toDouble()
                receiver as F3.t_2
                F3.t_2.b(value)
            }
            7 -> {
                val value = (p1 as Number).toDouble()
                receiver as F3.t_2
                F3.t_2.b(value)
            }
            8 -> {
                val value = (p1 as Number).toDouble()
                receiver as F3.t_2
                F3.t_2.b(value)
            }
            // p1 must be an Offset. The coroutine is started only when the lookup on the node
            // returns a non-null value; otherwise the call does nothing and returns Unit.
            9 -> {
                val offset = (p1 as Offset).a
                val node = receiver as E0.i_2
                val pending = J1.l.h(node, F0.g_2.a) as F0.f_2?
                if (pending != null) {
                    val callback = E0.g_2(node, offset)
                    node.V0().launch(block = E0.h_2(node, offset, pending, callback, null))
                }
                Unit
            }
            // p1 must be a one-argument function; it is handed on unchanged.
            10 -> {
                (receiver as A0.a_2).b.a(p1 as Function1<Any?, Any?>)
                Unit
            }
            11 -> {
                (receiver as DashboardEventHandler).handleEvent(p1 as String)
                Unit
            }
            12 -> {
                (receiver as DatabaseViewModel).updateMealUiState(p1 as CreateFoodUIState)
                Unit
            }
            13 -> {
                val enabled = p1 as Boolean
                val viewModel = receiver as ExerciseSearchViewModel
                // Runs on the IO dispatcher inside viewModelScope, so invoke returns before the
                // work finishes, and the work is cancelled if the view model is cleared. Id 14
                // differs only in the block it launches.
                viewModel.viewModelScope.launch(Dispatchers.IO, block = RecurrentChangeBlock(viewModel, enabled, null))
                Unit
            }
            14 -> {
                val enabled = p1 as Boolean
                val viewModel = receiver as ExerciseSearchViewModel
                viewModel.viewModelScope.launch(Dispatchers.IO, block = UpdateChangeBlock(viewModel, enabled, null))
                Unit
            }
            16 -> {
                (receiver as im.k0_2).j(p1 as Throwable)
                Unit
            }
            17 -> {
                (receiver as Context).revokeSelfPermissionsOnKill(p1 as Collection<String>)
                Unit
            }
            // These delete ids accept the request but remove nothing and report false; the casts
            // still reject a wrong argument or receiver type.
            18, 19, 20, 21, 24, 28 -> {
                p1 as DeleteChartEntryData
                receiver as ProgressTrackerViewModel
                false
            }
            22 -> {
                val data = p1 as DeleteChartEntryData
                val viewModel = receiver as ProgressTrackerViewModel
                // The lookup only finds an entry if the map keys use the same hyphenated
                // day-month-year pattern, with the locale taken from AppConfig.current. A date
                // with no stored entry leads to false.
                val dateKey = CommonHelpers.formatDate(
                    DateUtils.toDate(data.localDate),
                    DateTimeFormatter.ofPattern("dd-MM-yyyy", CountryCodes.localeFor(AppConfig.current)),
                    "format(...)",
                )
                // Reads the current snapshot of the map; a null map and a missing key both end in
                // false.
                val weights = (viewModel.weightsByDate.d as MutableStateFlow<*>).value as LinkedHashMap<String, WeightImmutable>?
                val immutable = weights?.get(dateKey)
                if (immutable != null) {
                    // Only chart-history requests can be diverted into the full-screen chart state
                    // instead of deleted; any other source goes straight to removal.
                    if (data.source == "CHART_HISTORY") {
                        val chartState = viewModel.fullScreenChartState
                        // Entries from the health source are never removed here. The entry is
                        // stored in healthConnectWeightEntry and false is returned, and this check
                        // runs before the single-entry check.
                        if (immutable.source == "healthConnect") {
                            // Rebuilds the copy from a freshly read value on each pass and stops
                            // only when chartState.i returns true.
                            while (true) {
                                val current = chartState.value
                                val updated = (current as FullScreenChartUiState).copy(healthConnectWeightEntry = immutable)
                                if (chartState.i(current, updated)) {
                                    break
                                }
                            }
                            return false
                        }
                        // With one stored weight or none, the entry is offered through
                        // onlyWeightEntry rather than deleted. For example, a map of size 1
                        // returns false here, while size 2 goes on to removal.
                        if ((weights?.size ?: 0) <= 1) {
                            do {
                                val current = chartState.value
                                val state = (current as FullScreenChartUiState).copy(onlyWeightEntry = immutable)
                            } while (!chartState.i(current, state))
                            return false
                        }
                    }
                    val weight = immutable.toWeight()
                    // Removal runs on IO in viewModelScope, so true means the deletion was
                    // started, not that it has finished.
                    viewModel.viewModelScope.launch(Dispatchers.IO, block = RemoveWeightBlock(null, weight, viewModel))
                    true
                } else {
                    false
                }
            }
            23 -> {
                val data = p1 as DeleteChartEntryData
                val viewModel = receiver as ProgressTrackerViewModel
                val dateKey = CommonHelpers.formatDate(
                    DateUtils.toDate(data.localDate),
                    DateTimeFormatter.ofPattern("dd-MM-yyyy", CountryCodes.localeFor(AppConfig.current)),
                    "format(...)",
                )
                val measures = (viewModel.bodyMeasuresByDate.d as MutableStateFlow<*>).value as LinkedHashMap<String, ZalreTecImmutable>?
                val immutable = measures?.get(dateKey)
                if (immutable != null) {
                    // The fat fields are cleared before the branch below, but the copy is only
                    // used when no diversion happens.
                    val measure = (CopyUtils.deepCopy(immutable.toZalreTec()) as ZalreTec)
                        .copy(fatPercentage = null, fatPercentageType = null)
                    if (data.source == "CHART_HISTORY") {
                        // Types 2 and 3 are diverted to calculatedFatPercentageEntry and return
                        // false. Any other type, or a source other than chart history, saves the
                        // measure without its fat percentage.
                        if (immutable.fatPercentageType == 2 || immutable.fatPercentageType == 3) {
                            val chartState = viewModel.fullScreenChartState
                            while (true) {
                                val current = chartState.value
                                val updated = (current as FullScreenChartUiState).copy(calculatedFatPercentageEntry = immutable)
                                if (chartState.i(current, updated)) {
                                    break
                                }
                            }
                            return false
                        }
                    }
                    viewModel.updateZalreTec(measure, IndexedCallback(15))
                    true
                } else {
                    false
                }
            }
            25 -> {
                val data = p1 as DeleteChartEntryData
                val viewModel = receiver as ProgressTrackerViewModel
                val dateKey = CommonHelpers.formatDate(
                    DateUtils.toDate(data.localDate),
                    DateTimeFormatter.ofPattern("dd-MM-yyyy", CountryCodes.localeFor(AppConfig.current)),
                    "format(...)",
                )
                val measures = (viewModel.bodyMeasuresByDate.d as MutableStateFlow<*>).value as LinkedHashMap<String, ZalreTecImmutable>?
                val immutable = measures?.get(dateKey)
                if (immutable != null) {
                    // Clears only the waist and saves the rest unchanged through saveZalreTec. Ids
                    // 26 and 27 and the final branch do the same for neck, hip and arm.
                    ProgressTrackerViewModel.saveZalreTec(
                        viewModel,
                        (CopyUtils.deepCopy(immutable.toZalreTec()) as ZalreTec).copy(waist = null),
                    )
                    true
                } else {
                    false
                }
            }
            26 -> {
                val data = p1 as DeleteChartEntryData
                val viewModel = receiver as ProgressTrackerViewModel
                val dateKey = CommonHelpers.formatDate(
                    DateUtils.toDate(data.localDate),
                    DateTimeFormatter.ofPattern("dd-MM-yyyy", CountryCodes.localeFor(AppConfig.current)),
                    "format(...)",
                )
                val measures = (viewModel.bodyMeasuresByDate.d as MutableStateFlow<*>).value as LinkedHashMap<String, ZalreTecImmutable>?
                val immutable = measures?.get(dateKey)
                if (immutable != null) {
                    ProgressTrackerViewModel.saveZalreTec(
                        viewModel,
                        (CopyUtils.deepCopy(immutable.toZalreTec()) as ZalreTec).copy(neck = null),
                    )
                    true
                } else {
                    false
                }
            }
            27 -> {
                val data = p1 as DeleteChartEntryData
                val viewModel = receiver as ProgressTrackerViewModel
                val dateKey = CommonHelpers.formatDate(
                    DateUtils.toDate(data.localDate),
                    DateTimeFormatter.ofPattern("dd-MM-yyyy", CountryCodes.localeFor(AppConfig.current)),
                    "format(...)",
                )
                val measures = (viewModel.bodyMeasuresByDate.d as MutableStateFlow<*>).value as LinkedHashMap<String, ZalreTecImmutable>?
                val immutable = measures?.get(dateKey)
                if (immutable != null) {
                    ProgressTrackerViewModel.saveZalreTec(
                        viewModel,
                        (CopyUtils.deepCopy(immutable.toZalreTec()) as ZalreTec).copy(hip = null),
                    )
                    true
                } else {
                    false
                }
            }
            else -> {
                // Reached by id 29 and by any id not matched above, including negatives, and
                // clears the arm measure.
                val data = p1 as DeleteChartEntryData
                val viewModel = receiver as ProgressTrackerViewModel
                val dateKey = CommonHelpers.formatDate(
                    DateUtils.toDate(data.localDate),
                    DateTimeFormatter.ofPattern("dd-MM-yyyy", CountryCodes.localeFor(AppConfig.current)),
                    "format(...)",
                )
                val measures = (viewModel.bodyMeasuresByDate.d as MutableStateFlow<*>).value as LinkedHashMap<String, ZalreTecImmutable>?
                val immutable = measures?.get(dateKey)
                if (immutable != null) {
                    ProgressTrackerViewModel.saveZalreTec(
                        viewModel,
                        (CopyUtils.deepCopy(immutable.toZalreTec()) as ZalreTec).copy(arm = null),
                    )
                    true
                } else {
                    false
                }
            }
        }
    }

    companion object {
        /**
         * JVM method descriptor for one DeleteChartEntryData parameter with a boolean (Z) return;
         * it is appended directly after the handler name.
         */
        private const val DELETE_HANDLER_SIGNATURE =
            "(Lcom/dalrivo/technologies/Draleto/refactor/ui/progressTab/progress/dataclass/DeleteChartEntryData;)Z"

        /**
         * Supplies metadata only; invoke never reads these names, and its arm branch receives
         * every id this function maps to the fiber name.
         */
        private fun deleteHandlerName(callId: Int): String = when (callId) {
            19 -> "onWaterDeletedByLocalDate"
            20 -> "onNetCarbsDeletedByLocalDate"
            21 -> "onTrueWeightDeletedByLocalDate"
            22 -> "onWeightDeletedByLocalDate"
            23 -> "onFatPercentageDeletedByLocalDate"
            24 -> "onLeanBodyMassDeletedByLocalDate"
            25 -> "onMeasureWaistDeletedByLocalDate"
            26 -> "onMeasureNeckDeletedByLocalDate"
            27 -> "onMeasureHipDeletedByLocalDate"
            28 -> "onCaloriesDeletedByLocalDate"
            29 -> "onMeasureArmDeletedByLocalDate"
            else -> "onFiberDeletedByLocalDate"
        }
    }
}
