/*
 * Receives each daily plan snapshot and decides whether to publish it, using two flags and a
 * CompletableDeferred shared with the caller. A snapshot is published to realTimeChanges, with
 * changed records fetched into processedRealTimeChanges. The exception is a snapshot with no plan
 * changes after an earlier one was already published. On both paths the deferred is completed the
 * first time hasFirstDailyEmitProvider is still set, which releases whoever awaits the first data.
 */
package app.plan

import app.analytics.AnalyticsLogger

import android.util.Log
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass.ListDailyRecordPlanItemRealTimeChanges
import kotlinx.coroutines.CompletableDeferred
import kotlin.jvm.internal.Ref

/** Handles a snapshot of changes from the daily plan repository. */
internal class RealTimeSyncHandler(
    val viewModel: PlanViewModel,
    val firstSnapshotReceivedProviderDataDailyPlan: Ref.BooleanRef,
    val hasFirstDailyEmitProvider: Ref.BooleanRef,
    val continuation: CompletableDeferred<Unit>
) {
    suspend operator fun invoke(realTimeData: ListDailyRecordPlanItemRealTimeChanges) {
        val hasChanges = PlanViewModel.hasPlanChanges(viewModel,realTimeData)
        // The very first snapshot passes even without changes, because the received flag is still
        // false; later empty snapshots only release the first-data wait.
        if (!hasChanges && firstSnapshotReceivedProviderDataDailyPlan.element) {
            if (hasFirstDailyEmitProvider.element) {
                hasFirstDailyEmitProvider.element = false
                Log.d("Firebasado", "startFirebaseRealTimeSyncAndAwaitFirstData -> first sync completed (empty), emitting")
                if (!continuation.isCompleted) continuation.complete(Unit)
            }
            return
        }
        firstSnapshotReceivedProviderDataDailyPlan.element = true
        viewModel.realTimeChanges.postValue(realTimeData)

        Log.d("Firebasado","dailyPlan insert ${realTimeData.listInsertDailyRecordPlanItem.size}")
        Log.d("Firebasado","dailyPlan update ${realTimeData.listUpdateDailyRecordPlanItem.size}")
        Log.d("Firebasado","dailyPlan remove ${realTimeData.listDeleteDailyRecordPlanItem.size}")
        Log.d("Firebasado", "startFirebaseRealTimeSyncAndAwaitFirstData -> processing dailyPlanItems")

        // ----------------- DailyPlan processing -----------------
        val processedResult = if (hasChanges) PlanViewModel.fetchChangedDailyRecords(viewModel,realTimeData) else null
        viewModel.processedRealTimeChanges.postValue(processedResult)

        AnalyticsLogger.debug("startFirebaseRealTimeSyncAndAwaitFirstData -> processedResult ", "Firebasado",processedResult != null)

        // Emit the first usable snapshot once
        if (hasFirstDailyEmitProvider.element) {
            hasFirstDailyEmitProvider.element = false
            Log.d("Firebasado", "startFirebaseRealTimeSyncAndAwaitFirstData -> first sync completed, emitting")
            if (!continuation.isCompleted) continuation.complete(Unit)

        }

    }
}
