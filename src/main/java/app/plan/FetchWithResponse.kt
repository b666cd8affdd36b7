/*
 * Asks the referral status repository to fetch status and catches any exception it throws.
 */
package app.plan

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response

private suspend fun PlanViewModel.fetchWithResponse() {
    try {
        referralStatusLoader.repository.fetchStatus()
    } catch (e: Exception) {
        Response.Error(e)
    }
}
