package app.weight.data

import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.data.local.DraletoDatabase
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecordModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.relations.DailyRecordsWithRelations
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Date
import javax.inject.Inject

/**
 * The daily records stored in the Room database (DailyRecordModel with its meals, items and
 * exercises). A day is found by the start of its local day, which is the registrationDate of its
 * row. Every call runs on the IO dispatcher.
 */
class DailyRecordRepository @Inject constructor(
    private val database: DraletoDatabase
) {

    private val dailyRecordDao get() = database.dailyRecordDao()

    /** The stored record of the day of [date] with its relations, or null. */
    suspend fun getDailyRecord(date: Date): DailyRecordsWithRelations? = withContext(Dispatchers.IO) {
        dailyRecordDao.getRelationsForDate(DateUtils.startOfDay(date))
    }

    suspend fun getDailyRecordByDate(date: Date): DailyRecordsWithRelations? = getDailyRecord(date)

    /** The stored records with these ids; ids with no row are left out. */
    suspend fun getDailyRecordsByIds(dailyRecordIDs: List<String>): List<DailyRecordsWithRelations> =
        if (dailyRecordIDs.isEmpty()) emptyList() else withContext(Dispatchers.IO) {
            dailyRecordDao.getRelationsForIds(dailyRecordIDs)
        }

    /** The row registered last; fails with DataIsNull when nothing is stored. */
    suspend fun getDailyRecordsBetweenDates(startDate: Date, endDate: Date): List<DailyRecordsWithRelations> =
        withContext(Dispatchers.IO) { dailyRecordDao.getRelationsBetweenDates(startDate, endDate) }

    suspend fun getLatestRecord(): DailyRecordModel = withContext(Dispatchers.IO) {
        dailyRecordDao.getLatestDailyRecord() ?: throw Failure.DataIsNull("no daily records stored")
    }

    /** getLatestRecord under the name the water-preference backfill calls it by (the last stored day). */
    suspend fun getDailyRecordModel(): DailyRecordModel = getLatestRecord()

    /** Stores the row, replacing a stored one with the same dailyRecordID. */
    suspend fun insert(dailyRecord: DailyRecordModel) = insertAll(listOf(dailyRecord))

    suspend fun insertAll(dailyRecords: List<DailyRecordModel>) = withContext(Dispatchers.IO) {
        dailyRecordDao.upsertDailyRecords(dailyRecords)
    }

    /** Replaces the stored row of the record's dailyRecordID (nothing when there is none). */
    suspend fun update(dailyRecord: DailyRecordModel) = withContext(Dispatchers.IO) {
        dailyRecordDao.updateDailyRecord(dailyRecord)
    }

    /** Sets lastBackupDate of the given records to [date]. */
    suspend fun updateFieldDailyRecord(date: Date, dailyRecordIDs: List<String>) = withContext(Dispatchers.IO) {
        dailyRecordDao.updateLastBackupDate(date, dailyRecordIDs)
    }

    /** Sets lastUploadDate of the given records to [date]. */
    suspend fun updateLastUploadDate(date: Date, dailyRecordIDs: List<String>) = withContext(Dispatchers.IO) {
        dailyRecordDao.updateLastUploadDate(date, dailyRecordIDs)
    }

    /**
     * Deletes the record of the day of [date] with everything stored under it: its meals with
     * their foods, recipes, planner foods and quick items, and its exercises of each kind. A day
     * with no record deletes nothing.
     */
    suspend fun deleteDailyRecordWithMealsAndRelations(date: Date) = withContext(Dispatchers.IO) {
        val record = dailyRecordDao.getRelationsForDate(DateUtils.startOfDay(date)) ?: return@withContext
        val mealDao = database.mealDao()
        val ids = listOf(record.dailyRecordModel.dailyRecordID)
        mealDao.deleteFoods(record.meals.flatMap { it.foods })
        mealDao.deleteRecipes(record.meals.flatMap { it.recipes })
        mealDao.deletePlannerFoods(record.meals.flatMap { it.plannerFoods })
        mealDao.deleteQuickItems(record.meals.flatMap { it.quickItems })
        mealDao.deleteMeals(record.meals.map { it.meal })
        database.singleExerciseDao().deleteSingleExercisesByDailyRecordIDs(ids)
        database.recurrentExerciseDao().deleteRecurrentExercisesByDailyRecords(ids)
        database.defaultExerciseDao().deleteExercisesByDailyRecords(ids)
        database.syncExerciseDao().deleteSyncExercisesByDailyRecordIDs(ids)
        dailyRecordDao.deleteDailyRecord(record.dailyRecordModel)
    }
}
