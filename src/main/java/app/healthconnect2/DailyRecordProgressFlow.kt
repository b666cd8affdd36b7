/*
 * Builds a Room query for the user's daily records whose IDs are derived from the window between
 * thirtyDaysAgo and todayAtMidnight, newest registrationDate first. It then forwards every
 * emission of the resulting flow into the collector. The IDs are computed up front from the dates
 * and bound as query arguments.
 */
package app.healthconnect2

import android.util.Log
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import dao.DailyRecordQueryCallable
import database.RoomFlows
import database.RoomSqlQuery
import java.util.Date
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import sql.appendPlaceholders

private suspend fun DailyRecordProgressFlow(
    collector: FlowCollector<List<DailyRecord>>,
    repository: DailyRecordRepository2,
    thirtyDaysAgo: Long,
    todayAtMidnight: Long
) {
    // El userID del repositorio se consulta, pero la query usa el de la fuente de datos
    repository.userSession.getUserId()
    // This user ID both derives the record IDs and is bound as the first query argument.
    val UserId = repository.dailyRecordDao.userSession.getUserId()
    val recordIds = DailyRecord.fetchDailyRecordIDs(
        startDate = Date(thirtyDaysAgo),
        endDate = Date(todayAtMidnight),
        userId = UserId
    )
    val sql = buildString {
        append("SELECT * FROM DailyRecordModel WHERE userID = ? AND dailyRecordID in(")
        appendPlaceholders(recordIds.size, this)
        append(") ORDER BY registrationDate DESC")
    }

    // The argument count is one for userID plus one per ID: with 3 IDs the query takes 4
    // arguments, bound at positions 1 through 4 to match the placeholders.
    val roomSqlQuery = RoomSqlQuery.acquire(
        1 + recordIds.size,
        sql
    ).apply {
        bindString(1, UserId)

        recordIds.forEachIndexed { index, id ->
            bindString(2 + index, id)
        }
    }

    // The query runs in a transaction, and the flow is tied to all six listed tables, not only
    // DailyRecordModel.
    val flow = RoomFlows.createFlow(
        db = repository.dailyRecordDao.roomDao.database,
        inTransaction = true,
        tableNames = arrayOf(
            "FoodModel",
            "RecipeModel",
            "QuickItemModel",
            "PlannerFoodModel",
            "MealModel",
            "DailyRecordModel"
        ),
        callable = DailyRecordQueryCallable(repository.dailyRecordDao.roomDao, roomSqlQuery)
    )
    Log.d("ProgressTracker2", "-------------------------------")
    Log.d("ProgressTracker2", "flow dailyrecord repository")

    collector.emitAll(flow)
}
