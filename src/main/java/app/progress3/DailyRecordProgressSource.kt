/*
 * Supplies progress-tracker data from the daily-record repository in two ways: a one-shot suspend
 * read of all tracker rows, and a flow for one date's record. fetchAll turns a failed read into an
 * empty list. dailyRecordFlow first checks the local user table for a row. It then either builds a
 * record query keyed by the date and the session user id, or falls back to a FlowMapper over an
 * empty list. Either way, the resulting flow is wrapped in a CombinedFlow2 together with the
 * repository and the date.
 */
package app.progress3

import android.database.Cursor
import android.util.Log
import app.flow.CombinedFlow2
import app.healthconnect2.DailyRecordRepository2
import app.plan.FlowMapper
import app.ui.screens.DailyRecordQueryCallable
import app.ui.screens.UserDaoImpl
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecordModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.relations.DailyRecordProgressTrackerData
import kotlinx.coroutines.flow.Flow
import androidx.room.RoomSQLiteQuery
import java.util.Date

class DailyRecordProgressSource(
    private val repository: DailyRecordRepository2
) {

    /**
     * Exceptions from the DAO read are logged and replaced by an empty list, so the caller gets an
     * empty result rather than an error; each row is then converted to its immutable form.
     */
    suspend fun fetchAll() = repository.run {
        val dailyRecordModels = try {
            Log.d("ProgressTracker", "fetch all dailyRecords init")
            val records = dailyRecordDao.getAllProgressTrackerData()
            Log.d("ProgressTracker", "fetch all dailyRecords end")
            records
        } catch (e: Exception) {
            Log.e("ProgressTracker", "fetch all dailyRecords", e)
            listOf<DailyRecordProgressTrackerData>()
        }.map { it.toDailyRecordProgressTrackerImmutable() }
        dailyRecordModels
    }

    fun dailyRecordFlow(date : Date): CombinedFlow2 = repository.run{
        dailyRecordDao.run {
            // The day's record is only observed once a user is stored locally
            val userDao = userSession.userDao as UserDaoImpl
            // Only the first column of at most one UserModel row is read, and the query has no
            // bound arguments.
            val userQuery = RoomSQLiteQuery.acquire("SELECT id FROM UserModel LIMIT 1", 0)
            val userDatabase = userDao.database
            userDatabase.b()
            val cursor: Cursor = Im.f_2.O(userDatabase, userQuery, false)
            // No row or a null column yields null, and the finally block closes the cursor even
            // when reading throws.
            val storedUserId: String? = try {
                if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getString(0) else null
            } finally {
                cursor.close()
                userQuery.i()
            }
            val recordFlow: Flow<*> = if (storedUserId != null) {
                // The record ID is built from the date and the session's user id; the stored id
                // read above only decides whether this branch runs.
                val dailyRecordID = DailyRecordModel.generateDailyRecordIDModel(date, userSession.getUserId())
                val recordQuery = RoomSQLiteQuery.acquire("SELECT * FROM DailyRecordModel WHERE dailyRecordID = ? ", 1)
                recordQuery.f(1, dailyRecordID)
                // Table names handed on together with the callable when the record flow is built.
                val tables = arrayOf(
                    "RecurrentExerciseModel", "DefaultExerciseModel", "SingleExerciseModel", "SyncExerciseModel",
                    "FoodModel", "RecipeModel", "QuickItemModel", "PlannerFoodModel", "MealModel", "DailyRecordModel"
                )
                val callable = DailyRecordQueryCallable(recordDao, recordQuery, 0)
                y5.f_2.a(recordDao.database, true, tables, callable)
            } else {
                FlowMapper(emptyList<Any>(), 2)
            }
            // Both branches are wrapped the same way, so callers always receive a CombinedFlow2
            // for the requested date.
            CombinedFlow2(recordFlow, repository, date)
        }
    }

}
