/*
 * Fetches the referral through the referral loader and suspends until it returns.
 */
package app.plan

private suspend fun PlanViewModel.refreshRecordState(){
    referralLoader.fetchReferral()
}
