package app.progress4

import app.dates.isToday
import com.facebook.appevents.S
import com.facebook.appevents.S0
import com.dalrivo.technologies.Draleto.refactor.core.bases.compareToNow
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Weight
import java.util.Date

suspend fun weightAutoUpdateAction(
    intent: Date,
    weight: Weight,
    viewModel: AnalyticsTracker,
    latestWeight: Weight
) {
    // Nothing happens unless intent.S0() falls on today and the weight has a value.
    val yesterday = intent.S0().isToday()
    if (!yesterday) return
    val weightValue = weight.value ?: return
    val context = viewModel.context
    // The latest weight is refreshed only when the real registration date lies outside both
    // bounds: before now, or after Date().S().
    if (weight.fetchRealRegistrationDate(context).compareToNow() < 0 ||
        weight.fetchRealRegistrationDate(context) > Date().S()
    ) {
        viewModel.fastingViewModel.updateLatestWeight(latestWeight, weightValue)
    }
}
