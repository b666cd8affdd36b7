package app.plan

import app.healthconnect2.HealthConnectSync
import app.meal.sync.DailyRecordItemRemover

// Helpers PlanViewModel's coroutine pieces read by name, built from what the view model already holds (s11f5).

/**
 * Takes a day's meal and water entries off Health Connect (saveDailyRecordItems). Built on the view
 * model's own context, as HealthConnectSync needs nothing else; the remover keeps no state.
 */
val PlanViewModel.dailyRecordItemRemover: DailyRecordItemRemover
    get() = DailyRecordItemRemover(HealthConnectSync(context))
