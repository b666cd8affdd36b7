package app.plan3

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Activity-scoped requests to the exercise search sheet (PlanDialogFragment): select its second
 * tab, dismiss it, and whether exercises are loading (its shimmer). Each request is a flag the
 * sheet sets back to false once it has acted on it (PlanStateCollector).
 */
class ExerciseSharedViewModel : ViewModel() {

    val mutableSelectSecondTab = MutableStateFlow(false)
    val selectSecondTab: StateFlow<Boolean> get() = mutableSelectSecondTab

    val mutableDismissDialog = MutableStateFlow(false)
    val dismissDialog: StateFlow<Boolean> get() = mutableDismissDialog

    val mutableLoadingExercises = MutableStateFlow(false)
    val loadingExercises: StateFlow<Boolean> get() = mutableLoadingExercises
}
