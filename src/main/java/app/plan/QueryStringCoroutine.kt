/*
 * Fetches text for a query from the food scanner's repository; when the load fails it prints the
 * failure and returns an empty string.
 */
package app.plan

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response

internal suspend fun PlanViewModel.queryString(query: String): String =
    when (val result = foodScanner.repository.getQueryString(query)) {
        is Response.Success<*> -> result.data
        is Response.Error -> {
            println(result.failure)
            ""
        }
    }
