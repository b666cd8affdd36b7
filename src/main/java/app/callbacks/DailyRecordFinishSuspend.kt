/*
 * Finishes the activity once a daily record exists. With a non-null record it casts the ref to
 * ExerciseSearchViewModel, calls onUpdateChanged(false), then finishes; with a null record it does
 * nothing.
 */
package app.callbacks

import activities.ActivityRef
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import app.plan3.ExerciseSearchViewModel
import kotlin.jvm.internal.Ref
import androidx.compose.runtime.MutableState

suspend fun DailyRecordFinishSuspend(
    viewModelRef: Ref.ObjectRef<*>,
    activity: ActivityRef?,
    dailyRecordFlow: MutableState<DailyRecord?>
) {
    if (dailyRecordFlow.value != null) {
        val viewModel = viewModelRef.element as ExerciseSearchViewModel
        viewModel.onUpdateChanged(false)
        activity?.finish()
    }
}
