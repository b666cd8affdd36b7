package app.progress4

import app.weight.data.isToday
import app.weight.data.endOfDay
import app.weight.data.startOfDay
import com.dalrivo.technologies.Draleto.refactor.core.bases.compareToNow
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Weight
import java.util.Date

suspend fun weightAutoUpdateAction(
    intent: Date,
    weight: Weight,
    viewModel: AnalyticsTracker,
    latestWeight: Weight
) {
    // Nothing happens unless intent.startOfDay() falls on today and the weight has a value.
    val yesterday = intent.startOfDay().isToday()
    if (!yesterday) return
    val weightValue = weight.value ?: return
    val context = viewModel.context
    // The latest weight is refreshed only when the real registration date lies outside both
    // bounds: before now, or after Date().endOfDay().
    if (weight.fetchRealRegistrationDate(context).compareToNow() < 0 ||
        weight.fetchRealRegistrationDate(context) > Date().endOfDay()
    ) {
        viewModel.fastingViewModel.updateLatestWeight(latestWeight, weightValue)
    }
}
