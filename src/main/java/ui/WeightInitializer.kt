/*
 * Builds the starting weight-entry UI state for one day and stores it in the view model held in
 * viewRef. It reuses initialWeight, or creates an empty weight at the day's start under an id made
 * from the date and user, then formats the text and cursor and sets the edit-mode, Health Connect
 * and last-weight flags.
 */
package ui

import app.healthconnect2.DispatchFunction
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextRange
import com.dalrivo.technologies.Draleto.refactor.data.local.models.WeightModel
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.WeightImmutable
import kotlinx.coroutines.CoroutineScope
import app.nutrition.progress.ProgressTrackerViewModel as ProgressViewModel
import java.util.Date
import kotlin.jvm.internal.Ref
import kotlin.math.max
import app.weight.data.DateUtils

class WeightInitializer(
    private val date: Date?,
    private val stateFlow: MutableState<User?>?,
    private val initialWeight: WeightImmutable?,
    private val unit: String,
    private val viewRef: Ref.ObjectRef<ProgressViewModel?>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Without a date, nothing is built or stored.
        val logDate = date ?: return
        val userId = stateFlow?.value?.userID ?: ""
        val weightId = WeightModel.generateWeightID(logDate, userId)
        val dayStart = DateUtils.startOfDay(logDate)
        val weight = initialWeight ?: WeightImmutable(weightId, null, dayStart, emptyList(), "draleto")
        val initialText =
            if (weight.valueInLbs == null) "-- $unit" else "${weight.valueInLbs} $unit"
        val suffixLength = unit.length
        // Cursor goes right before the " unit" suffix
        val cursorPos = max(initialText.length - suffixLength - 1, 0)
        val selection = TextRange(cursorPos)
        val isFromHealthConnect = initialWeight?.source == "healthConnect"
        val isEditMode = initialWeight != null
        val vm = viewRef.element
        val currentWeightsMap =
            vm?.weightsFlow?.value?.filterValues { it.value != null && it.value != 0.0 }
        // True when at most one stored weight has a non-null, non-zero value, or when no weights
        // map is available.
        val lastWeight = (currentWeightsMap?.size ?: 0) <= 1
        val state = WeightUIState(
            weight = weight,
            weightText = initialText,
            selection = selection,
            isWeightSyncWithHealthConnect = isFromHealthConnect,
            isLastWeight = lastWeight,
            isEditMode = isEditMode,
        )
        viewRef.element?.setWeightUIState(state)
        if (weight.valueInLbs == null) {
            viewRef.element?.execute(DispatchFunction(viewRef, unit, 27))
        }
    }
}
