/*
 * Fetches plan data through planDataFetcher, publishing a successful result's data to
 * planDataEvent and printing an error's failure.
 */
package app.plan

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response

private suspend fun PlanViewModel.fetchResponse() {
    when (val result = planDataFetcher.fetch()) {
        is Response.Success<*> -> {
            planDataEvent.publish(result.data)
        }
        is Response.Error -> result.failure.printStackTrace()
    }
}
