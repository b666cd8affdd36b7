/*
 * Passes the zone ID and a fixed operation key to the repository update, returning its result.
 */
package app.plan

suspend fun PlanViewModel.OldRepetitiveMealUpdateTask(zoneID: String) =
    repetitiveMealRecordUpdate.repository.update(zoneID, "update_daily_record_of_old_repetitive_meal")
