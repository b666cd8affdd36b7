/*
 * Collects the daily record sync stream from the plan's sync data source and hands each value to
 * SyncResultCollector, skipping any value equal to the one just before it.
 */
package app.plan

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow

import app.healthconnect2.DailyRecordSyncFlow
import app.healthconnect2.DailyRecordSyncService

class MealPlanSyncer(private val repository: PlanViewModel) {
    suspend fun sync() {
        val syncService = repository.syncUseCase.dataSource as DailyRecordSyncService
        val f: Flow<Any?> = flow(DailyRecordSyncFlow(syncService, null))
        val mapped = f.distinctUntilChanged()
        mapped.collect(SyncResultCollector)
    }
}
