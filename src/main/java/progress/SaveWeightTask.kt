package progress

import app.nutrition.progress.ProgressTrackerViewModel
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Weight
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Stores the weight entered in the sheet (existing entry updated, or a new one), then runs
 * onSaved on the main thread.
 */
fun SaveWeightTask(
    viewModel: ProgressTrackerViewModel,
    weight: Weight,
    onSaved: () -> Unit,
    continuation: Continuation<*>?
): suspend CoroutineScope.() -> Unit = {
    viewModel.storeWeight(weight.toWeightImmutable(), onSaved)
}
