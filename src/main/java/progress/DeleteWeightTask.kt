package progress

import app.nutrition.progress.ProgressTrackerViewModel
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Weight
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/**
 * Deletes the weight the sheet was opened on (its text was cleared) and drops it from the weights
 * by day.
 */
fun DeleteWeightTask(
    continuation: Continuation<*>?,
    weight: Weight,
    viewModel: ProgressTrackerViewModel
): suspend CoroutineScope.() -> Unit = {
    viewModel.deleteWeightUseCase.execute(weight)
    viewModel.weightsByDate.update { current -> current.filterValues { it.uid != weight.uid } }
}
