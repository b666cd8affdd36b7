/*
 * Applies a batch of real-time plan-item changes through the sync repository in a fixed order.
 * Inserts are saved first, then updates, then deletions are requested, and the first error
 * response stops the sequence and is returned unchanged. Saved inserts and updates are merged into
 * one list for the success result; deletions add nothing to it. Any thrown exception is wrapped as
 * an error response.
 */
package app.meal.sync

import android.util.Log
import app.healthconnect2.DailyRecordSyncRepository
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass.DailyRecordPlanItem
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass.ListDailyRecordPlanItemRealTimeChanges
import java.util.ArrayList
import java.util.Date

class ManageDailyRecordsRealTime(
    private val repository: DailyRecordSyncRepository
) {

    suspend fun manageRealTimeChanges(
        changes: ListDailyRecordPlanItemRealTimeChanges,
        reason: String
    ): Response<ArrayList<DailyRecordPlanItem>> {
        return try {
            Log.d("Firebasado", "ManageDailyRecordsRealTimeFetchedUseCase")

            // An empty insert list skips the repository call. The return inside the when exits
            // manageRealTimeChanges itself, so on an error neither updates nor deletions are
            // attempted.
            val insertedRecords: List<DailyRecordPlanItem> =
                if (changes.listInsertDailyRecordPlanItem.isEmpty()) {
                    emptyList()
                } else {
                    println("manageListDailyRecords 6")
                    when (
                        val result =
                            repository.saveDailyRecordPlanItems(
                                changes.listInsertDailyRecordPlanItem,
                                true
                            )
                    ) {
                        is Response.Success -> result.data
                        is Response.Error -> return result
                    }
                }

            // This step is reached only if inserts succeeded or were skipped, and it follows the
            // same skip-on-empty and early-return rules.
            val updatedRecords: List<DailyRecordPlanItem> =
                if (changes.listUpdateDailyRecordPlanItem.isEmpty()) {
                    emptyList()
                } else {
                    println("manageListDailyRecords 7")
                    when (
                        val result =
                            repository.saveDailyRecordPlanItems(
                                changes.listUpdateDailyRecordPlanItem,
                                true
                            )
                    ) {
                        is Response.Success -> result.data
                        is Response.Error -> return result
                    }
                }

            // Unlike the two save steps, the delete call is made even when the delete list is
            // empty, and an error here still aborts the whole method.
            val deletedFlag =
                when (
                    val result =
                        repository.deleteDailyRecordPlanItems(changes.listDeleteDailyRecordPlanItem)
                ) {
                    is Response.Success<*> -> result.data as Boolean
                    is Response.Error -> return result
                }

            // Inserted items come first, then updated ones. For example, 2 inserts and 3 updates
            // give 5 items, with the inserts at indices 0 and 1.
            val merged = ArrayList<DailyRecordPlanItem>().apply {
                addAll(insertedRecords)
                addAll(updatedRecords)
            }

            Log.d("Firebasado", Date().toString())
            Response.Success(merged)
        } catch (e: Exception) {
            Response.Error(e)
        }
    }
}
