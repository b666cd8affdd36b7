/*
 * When run, returns the repository's fetchDailyRecord result for the stored key as a Response.
 */
package app.plan

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response

class FetchResponseJob(
    private val viewModel: PlanViewModel,
    private val key: String,
) {
    suspend fun run(): Response = viewModel.dataSource.repository.fetchDailyRecord(key)
}
