/*
 * Dispatches the no-argument actions of the progress tracker and plan screens by the id fixed at
 * construction. Each branch casts the shared reference's element to the type that id expects: a
 * ProgressTrackerViewModel for most ids, a function for 14, a FocusRequester for 16 to 19 and a
 * PlanViewModel otherwise. Most branches copy one UI state with a flag cleared and write it back,
 * which closes the check-in, weight or measure parts. Others only log analytics. A wrong element
 * type for an id throws ClassCastException at the cast.
 */
package ui

import android.os.Bundle
import android.util.Log
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.CheckInUIState
import kotlin.jvm.internal.Ref
import o1.y_2
import app.plan.PlanViewModel
import app.nutrition.progress.ProgressTrackerViewModel
import androidx.compose.ui.focus.FocusRequester

class ProgressTrackerActions(private val `$viewModel`: Ref.ObjectRef<Any?>, private val `$id`: Int) : () -> Any? {

    override fun invoke(): Any? {
        // Ids 0 to 19 have their own branches, and any other id, such as 20, turns off loading on
        // a PlanViewModel.
        when (`$id`) {
            0 -> {
                val viewModel = `$viewModel`.element as ProgressTrackerViewModel
                // Passes keepWeight a new instance with id 10, whose branch hides the
                // insert-weight response, then logs the option chosen.
                viewModel.keepWeight(ProgressTrackerActions(`$viewModel`, 10))
                (`$viewModel`.element as ProgressTrackerViewModel?)?.logTracker?.logProgressSummaryPhaseOptions("keep my weight")
                return Unit
            }
            1 -> {
                (`$viewModel`.element as ProgressTrackerViewModel?)?.logTracker?.apply {
                    // A null view model or logTracker skips the logging, and analytics exceptions
                    // are printed and swallowed.
                    try {
                        Log.d("LogEvent", " ======= goalCompleted ==========")
                        val bundle = Bundle()
                        getAnalytics().logEvent(bundle, "goalCompleted")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                return Unit
            }
            2 -> {
                (`$viewModel`.element as ProgressTrackerViewModel?)?.logTracker?.logProgressUpdateChangeDate("chevron")

                return Unit
            }
            3 -> {
                (`$viewModel`.element as ProgressTrackerViewModel).run {
                    // Ids 3 to 5 clear updateWeight and ids 6 and 7 set updateZalreTec to false; a
                    // null check-in state is passed on as null.
                    val uiState = checkInState.value as CheckInUIState?
                    updateCheckIn(uiState?.copy(updateWeight = null))
                }

                return Unit
            }
            4 -> {
                (`$viewModel`.element as ProgressTrackerViewModel).run {
                    val uiState = checkInState.value as CheckInUIState?
                    updateCheckIn(uiState?.copy(updateWeight = null))
                }
                return Unit
            }
            5 -> {
                (`$viewModel`.element as ProgressTrackerViewModel).run {
                    val uiState = checkInState.value as CheckInUIState?
                    updateCheckIn(uiState?.copy(updateWeight = null))
                }
                return Unit
            }
            6 -> {
                (`$viewModel`.element as ProgressTrackerViewModel).run {
                    val uiState = checkInState.value as CheckInUIState?
                    updateCheckIn(uiState?.copy(updateZalreTec = false))
                }

                return Unit
            }
            7 -> {
                (`$viewModel`.element as ProgressTrackerViewModel).run {
                    val uiState = checkInState.value as CheckInUIState?
                    updateCheckIn(uiState?.copy(updateZalreTec = false))
                }
                return Unit
            }
            // Ids 8 to 10 hide the insert-weight response. A null current value stays null, and a
            // null view model does nothing.
            8 -> {
                (`$viewModel`.element as ProgressTrackerViewModel?)?.let { viewModel ->
                    viewModel.insertWeightResponse.value =
                        viewModel.insertWeightResponse.value?.copy(
                            showResponse = false
                        )
                }

                return Unit
            }
            9 -> {
                (`$viewModel`.element as ProgressTrackerViewModel?)?.let { viewModel ->
                    viewModel.insertWeightResponse.value = viewModel.insertWeightResponse.value?.copy(
                        showResponse = false
                    )
                }

                return Unit
            }
            10 -> {
                (`$viewModel`.element as ProgressTrackerViewModel?)?.let { viewModel ->
                    viewModel.insertWeightResponse.value = viewModel.insertWeightResponse.value?.copy(
                        showResponse = false
                    )
                }
                return Unit
            }
            11 -> {
                (`$viewModel`.element as ProgressTrackerViewModel).run {
                    // Ids 11 to 13 rewrite the weight UI state with showWeightModal set to false,
                    // and here the view model must not be null.
                    updateWeightState(
                        weightUiState.value.copy(
                            showWeightModal = false
                        )
                    )
                }

                return Unit
            }
            12 -> {
                (`$viewModel`.element as ProgressTrackerViewModel).run {
                    updateWeightState(
                        weightUiState.value.copy(
                            showWeightModal = false
                        )
                    )
                }

                return Unit
            }
            13 -> {
                (`$viewModel`.element as ProgressTrackerViewModel).run {
                    updateWeightState(
                        weightUiState.value.copy(
                            showWeightModal = false
                        )
                    )
                }

                return Unit
            }
            14 -> {
               (`$viewModel`.element as () -> Any?).invoke()

                return Unit
            }
            // Hides the measure modal through the same weight UI state, and does nothing when the
            // view model is null.
            15 -> {
                (`$viewModel`.element as ProgressTrackerViewModel?)?.let {viewModel ->

                    viewModel.updateWeightState(
                        viewModel.weightUiState.value.copy(
                            showMeasureModal = false,
                        )
                    )

                }

                return Unit
            }
            16 -> {
                // Ids 16 to 19 behave the same, passing the FocusRequester held in the reference
                // to y_2.a.
                y_2.a(`$viewModel`.element as FocusRequester)
                return Unit
            }
            17 -> {
                y_2.a(`$viewModel`.element as FocusRequester)
                return Unit
            }
            18 -> {
                y_2.a(`$viewModel`.element as FocusRequester)
                return Unit
            }
            19 -> {
                y_2.a(`$viewModel`.element as FocusRequester)
                return Unit
            }
            else -> {
                (`$viewModel`.element as PlanViewModel).setLoading(false)
                return Unit
            }
        }

    }
}
