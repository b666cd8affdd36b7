/*
 * A suspend two-argument function object whose caseIndex decides what it sends into the
 * FlowCollector given as its first argument. Case 0 forwards the builder repository's records for
 * a date, collected on the IO dispatcher. Case 3 emits one value from a wrapped transform. Cases 1
 * and 2 throw IllegalArgumentException. Any other index builds a Room query over daily-record IDs
 * for a date window and forwards its live results.
 */
package app.mealplan

import android.util.Log
import app.dao.DailyRecordQueryCallable
import app.flows.FallbackFlow
import app.plan.DraletoPlanViewModel
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseViewModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import java.time.LocalDate
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn
import app.weight.data.DateUtils
import androidx.room.RoomSQLiteQuery
import androidx.room.CoroutinesRoom
import androidx.room.util.appendPlaceholders

class DailyRecordFetchLambda private constructor(
    val caseIndex: Int,
    val owner: Any?,
    val handler: Any?
) : suspend (Any?, Any?) -> Unit {

    /**
     * Index 0 casts owner to MealPlanBuilderViewModel. Any index outside 0..3 casts it to
     * DraletoPlanViewModel. Other indices fail with ClassCastException in invoke.
     */
    constructor(model: BaseViewModel, caseIndex: Int) : this(caseIndex, model, null)

    /**
     * Fixes caseIndex at 3, so invoke emits transform(arg) and the function itself is held in
     * owner.
     */
    constructor(transform: suspend (Any?) -> Any?) : this(3, transform, null)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(receiver: Any?, arg: Any?) {
        when (caseIndex) {
            0 -> {
                val collector = receiver as FlowCollector<Any?>
                // The date is cast as nullable, so a null argument takes the fallback branch
                // instead of throwing.
                val date = arg as Date?
                val flow: Flow<Any?> = if (date != null) {
                    (owner as MealPlanBuilderViewModel).repository.fetchByDate(date).flowOn(Dispatchers.IO)
                } else {
                    // With no date, nothing is queried and a FallbackFlow is emitted in its place.
                    FallbackFlow(null, 2)
                }
                collector.emitAll(flow)
            }
            // Kinds 1 and 2 (library code) are in DailyRecordFetchLambdaPending.kt.
            1, 2 -> throw IllegalArgumentException("DailyRecordFetchLambda: kind $caseIndex is in DailyRecordFetchLambdaPending.kt")
            3 -> {
                // Emits the value produced by the wrapped transform
                val collector = receiver as FlowCollector<Any?>
                // The transform runs once per invoke, and its result is emitted as a single value.
                collector.emit((owner as suspend (Any?) -> Any?).invoke(arg))
            }
            else -> {
                val collector = receiver as FlowCollector<Any?>
                // This cast is non-null, so a null argument throws here, unlike case 0.
                val date = arg as Date
                val vm = owner as DraletoPlanViewModel
                val useCase = vm.dailyRecordUseCase
                // The window starts at the start of the local day for the given UTC date. It ends
                // at the end of the day given by the second element of the month range built from
                // vm.dateRange.
                val from = DateUtils.startOfDay(DateUtils.utcToLocal(date)).time
                val until = DateUtils.endOfDay(
                    DateUtils.toDate(
                        DateUtils.monthRange(DateUtils.toLocalDate(vm.dateRange)).second
                    )
                ).time
                Log.d("HistoryDateFetchDailyRecords", "startDateInMiliseconds ${Date(from)}")
                Log.d("HistoryDateFetchDailyRecords", "endDateInMiliseconds ${Date(until)}")
                val repository = useCase.repository
                // Read but not used by the query, which filters by the local data source's user
                val userID: String = repository.userSession.getUserID()
                val localDataSource = repository.localDataSource
                // Both the ID lookup and the query's userID filter use this local data source
                // user.
                val ownerID = localDataSource.userSession.getUserID()
                val result = DailyRecord
                    .fetchDailyRecordIDs(
                        Date(from),
                        Date(until),
                        ownerID
                    )
                val dao = localDataSource.dailyRecordDao
                // One placeholder for the user ID, then one per daily record ID
                val builder = StringBuilder()
                builder.append("SELECT * FROM DailyRecordModel WHERE userID = ? AND dailyRecordID in(")
                val size = result.size
                appendPlaceholders(builder, size)
                // The argument count is size + 1 because the user ID comes first. With three IDs
                // the SQL ends "in(?,?,?)", ownerID binds at 1 and the IDs bind at 2 to 4.
                val query = RoomSQLiteQuery.acquire(builder.append(") ORDER BY registrationDate DESC").toString(), size + 1)
                query.bindString(1, ownerID)
                var index = 2
                for (id in result) {
                    query.bindString(index, id)
                    index++
                }
                val tables = arrayOf("DailyRecordModel")
                // Room's createFlow watches DailyRecordModel and reruns the callable in a
                // transaction on each change, so the collector keeps getting updated lists.
                val records = CoroutinesRoom.createFlow(dao.database, true, tables, DailyRecordQueryCallable(dao, query, 2))
                Log.d("ProgressTracker2", "-------------------------------")
                Log.d("ProgressTracker2", "fetchDailyRecordProgressTrackerIntervalWithoutRelations")
                collector.emitAll(records)
            }
        }
    }
}
