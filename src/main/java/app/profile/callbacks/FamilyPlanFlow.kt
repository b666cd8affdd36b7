/*
 * Runs inside a LiveData builder: it emits the fetched data on success, and on error prints the
 * failure and emits null.
 */
package app.profile.callbacks

import androidx.lifecycle.LiveDataScope
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response

internal suspend fun LiveDataScope<Any?>.FamilyPlanFlow(
    viewModel: FamilyPlanViewModel,
) {
    when (val result = viewModel.planFlow.fetch()) {
        is Response.Success<*> -> emit(result.data)
        is Response.Error -> {
            println(result.failure)
            emit(null)
        }
    }
}
