/*
 * Shows a calorie adjustment dialog when a weight insert response says the plan changed. It reads
 * the response from state, takes the tracker from the view model, and passes the user, the
 * navigator and two callback objects to showCaloriesAdjustmentDialog. After that call it sets the
 * dialog flag.
 */
package ui

import android.content.Context
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.InsertWeightResponse
import e.l
import progress.photo.FoodEditLambda
import app.nutrition.progress.ProgressTrackerViewModel
import kotlin.jvm.internal.Ref
import androidx.compose.runtime.MutableState

// Shows the calorie adjustment dialog once after a weight insert changed the plan.
suspend fun ShowWeightResultCoroutine(
    result: MutableState<InsertWeightResponse?>?,
    viewModelRef: Ref.ObjectRef<ProgressTrackerViewModel?>,
    currentUser: MutableState<User?>?,
    navigator: l?,
    context: Context?,
    showCalorieAdjustDialog: MutableState<Boolean>
) {
    val response = result?.value ?: return
    response.advancePercentage
    if (!response.hasChanged) return
    // Once the flag is true, later calls return here, so the dialog is not shown again.
    if (showCalorieAdjustDialog.value) return
    // The cast throws if the view model reference holds null.
    val viewModel = viewModelRef.element as ProgressTrackerViewModel
    val logEventTracker = viewModel.logEventTracker
    val caloriesToAdd = response.caloriesToAdd
    val adjustText = response.showCaloriesChanged
    // Both the user state and its value must be non-null here, or this throws.
    val user = currentUser!!.value!!
    showCaloriesAdjustmentDialog(
        logEventTracker,
        context,
        user,
        navigator!!,
        caloriesToAdd,
        adjustText,
        ProgressScreenCallbacks(viewModelRef, 1),
        FoodEditLambda(viewModelRef, currentUser, 9)
    )
    showCalorieAdjustDialog.value = true
}
