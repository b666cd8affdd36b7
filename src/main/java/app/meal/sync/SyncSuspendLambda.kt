/*
 * Syncs attribution through the repository's attribution repository when invoked.
 */
package app.meal.sync

class SyncSuspendLambda(
    private val repository: PlannerRepository,
) {
    suspend operator fun invoke() {
        repository.attributionRepository.syncAttribution()
    }
}
