package app.nutrition.progress

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Weight
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Saves the weight whose image list was just changed and puts it in the weights by day.
 */
fun WeightSaveJob(
    continuation: Continuation<*>?,
    weight: Weight,
    viewModel: ProgressTrackerViewModel
): suspend CoroutineScope.() -> Unit = {
    viewModel.storeWeight(weight.toWeightImmutable()) {}
}
