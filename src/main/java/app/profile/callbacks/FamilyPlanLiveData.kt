/*
 * Queries liveRepo by member and date key and emits the data on success. On error it passes the
 * failure to the view model and emits nothing, so observers keep their last value.
 */
package app.profile.callbacks

import androidx.lifecycle.LiveDataScope
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response

internal suspend fun LiveDataScope<Any?>.FamilyPlanLiveData(
    viewModel: FamilyPlanViewModel,
    memberId: String,
    dateKey: String,
) {
    when (val result = viewModel.liveRepo.query(memberId, dateKey)) {
        is Response.Error -> viewModel.changeStateFailure(result.failure)
        is Response.Success<*> -> emit(result.data)
    }
}
