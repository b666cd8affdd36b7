/*
 * Gives the rest of the app one place to read, write and prune locally stored exercise records of
 * four kinds (single, recurrent, default and sync), each kept by its own DAO. Most methods pass
 * straight through to the matching DAO. All four batch inserts catch any exception and record or
 * log it instead of throwing, while updates, replaces and the single default insert let failures
 * reach the caller. Pruning follows one path for every kind: read the current user ID, find the
 * latest stored daily record matching that ID's prefix, ask DailyRecord for the record IDs between
 * the given date and the end of that record's day, then delete exercises tied to those IDs.
 */
package app.weight.data

import app.tasks.failure.CrashReporter
import com.dalrivo.technologies.Draleto.refactor.data.local.dao.DailyRecordDao
import com.dalrivo.technologies.Draleto.refactor.data.local.dao.SyncExerciseDao as GoalDao
import com.dalrivo.technologies.Draleto.refactor.data.local.dao.DefaultExerciseDao as HistoryDao
import com.dalrivo.technologies.Draleto.refactor.data.local.dao.SingleExerciseDao as MeasurementDao
import app.ui.screens.RelationsDao
import com.dalrivo.technologies.Draleto.refactor.data.local.dao.RecurrentExerciseDao as ShoppingListDao
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DefaultExerciseModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.RecurrentExerciseModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.SingleExerciseModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.SyncExerciseModel
import java.util.Date
import javax.inject.Inject

/**
 * The DAOs are imported under other names, so the parameter types do not match the models they
 * hold; go by the parameter names and the model types each method passes. userDataSource only
 * supplies the userID that every pruning method reads.
 */
class ExerciseLocalDataSource @Inject constructor(
    private val singleExerciseDao: MeasurementDao,
    private val recurrentExerciseDao: ShoppingListDao,
    private val defaultExerciseDao: HistoryDao,
    private val syncExerciseDao: GoalDao,
    dailyRecordDao: DailyRecordDao,
    private val userDataSource: RelationsDao
) {

    //<editor-fold desc="SingleExerciseModel">
    fun insertSingleExercises(singleExercises: List<SingleExerciseModel>) {
        // The exception is recorded and swallowed, so the caller cannot tell whether the rows were
        // written.
        try {
            singleExerciseDao.insert(singleExercises)
        } catch (e: Exception) {
            CrashReporter.getInstance().recordException(e)
        }
    }

    fun updateSingleExercises(updateExercises: List<SingleExerciseModel>) {
        // No try here, so a DAO failure reaches the caller, unlike the batch insert above.
        singleExerciseDao.updateSingleExercises(updateExercises)
    }

    fun getAllSingleExercises(): List<SingleExerciseModel> {
        return singleExerciseDao.getAllSingleExercises()
    }

    fun deleteSingleExercises(exercises: List<SingleExerciseModel>) {
        // An empty list returns without touching the DAO.
        if (exercises.isNotEmpty()) singleExerciseDao.deleteSingleExercises(exercises)
    }

    fun deleteSingleExercisesByDailyRecordId(dailyRecordID: String) {
        singleExerciseDao.deleteSingleExercisesByDailyRecordID(dailyRecordID)
    }

    /**
     * Prunes default, then recurrent, then single exercises; sync exercises are only pruned by
     * deleteOldSyncExercises.
     */
    fun deleteOldExercises(date: Date) {
        deleteOldDefaultExercises(date)
        deleteOldRecurrentExercises(date)
        val userID = userDataSource.userID

        // The pattern is the first four characters of the user ID plus "%", e.g. userID "abcd1234"
        // gives "abcd%"; an ID shorter than four characters is used whole.
        val lastDailyRecordExercise = singleExerciseDao.getLastDailyRecord("${userID.take(4)}%")
        // With no stored record for that prefix, nothing of this kind is deleted.
        if (lastDailyRecordExercise != null){
            // The upper bound is endOfDay() of the latest record's realCreationDate, so the IDs
            // span from the given date through that record's day.
            val dailyRecords =  DailyRecord.fetchDailyRecordIDs(date, lastDailyRecordExercise.realCreationDate.endOfDay(), userID)
            singleExerciseDao.deleteSingleExercisesByDailyRecordIDs(dailyRecords)
        }

    }

    //</editor-fold>

    //<editor-fold desc="RecurrentExerciseModel">
    fun insertRecurrentExercises(recurrentExercises: List<RecurrentExerciseModel>) {
        try {
            recurrentExerciseDao.insert(recurrentExercises)
        } catch (e: Exception) {
            // Recurrent insert failures go to Logger rather than CrashReporter, and are likewise
            // not rethrown.
            Logger.logException(e, e)
        }
    }

    fun replaceRecurrentExercises(exercises: ArrayList<RecurrentExerciseModel>) {
        // Takes an ArrayList, so a caller holding a read-only List must copy it first.
        recurrentExerciseDao.replaceRecurrentExercises(exercises)
    }

    fun updateRecurrentExercises(updateExercises: List<RecurrentExerciseModel>) {
        recurrentExerciseDao.updateRecurrentExercises(updateExercises)
    }

    fun deleteRecurrentExercises(exercises: List<RecurrentExerciseModel>) {
        if (exercises.isNotEmpty()) recurrentExerciseDao.deleteRecurrentExercises(exercises)
    }

    fun deleteRecurrentExercisesByDailyRecordId(dailyRecordID: String) {
        recurrentExerciseDao.deleteRecurrentExercisesByDailyRecord(dailyRecordID)
    }

    fun deleteOldRecurrentExercises(date: Date) {
        val userID = userDataSource.userID

        // Same prefix lookup as for single exercises, so the same user-ID rules apply.
        val lastDailyRecordExercise = recurrentExerciseDao.getLastDailyRecord("${userID.take(4)}%")
        if(lastDailyRecordExercise != null){
            val dailyRecords =  DailyRecord.fetchDailyRecordIDs(date, lastDailyRecordExercise.realCreationDate.endOfDay(), userID)
            recurrentExerciseDao.deleteRecurrentExercisesByDailyRecords(dailyRecords)
        }

    }
    //</editor-fold>

    //<editor-fold desc="DefaultExerciseModel">
    fun insertDefaultExercise(defaultExerciseModel: DefaultExerciseModel) {
        // The caller's model is changed in place, so passing the same model again applies
        // toUtcDate to an already converted value.
        defaultExerciseModel.creationDateUTC = defaultExerciseModel.creationDateUTC.toUtcDate()
        defaultExerciseDao.insert(defaultExerciseModel)
    }

    fun insertDefaultExercises(defaultExercises: List<DefaultExerciseModel>) {
        try {
            defaultExerciseDao.insert(defaultExercises)
        } catch (e: Exception) {
            CrashReporter.getInstance().recordException(e)
        }
    }

    fun updateDefaultExercises(updateExercises: List<DefaultExerciseModel>) {
        defaultExerciseDao.updateDefaultExercises(updateExercises)
    }

    fun deleteOldDefaultExercises(date: Date) {
        val userID = userDataSource.userID

        // A null result means nothing stored for this prefix, and the method ends without
        // deleting.
        val lastDailyRecordExercise = defaultExerciseDao.getLastDailyRecord("${userID.take(4)}%")
        if (lastDailyRecordExercise != null) {
            val dailyRecords = DailyRecord.fetchDailyRecordIDs(
                date,
                lastDailyRecordExercise.realCreationDate.endOfDay(),
                userID
            )
            println("dailyRecordsToDelete " + dailyRecords)
            // Deletes only exercises whose daily record ID is in the fetched list.
            defaultExerciseDao.deleteExercisesByDailyRecords(dailyRecords)

        }
    }

    fun deleteDefaultExercises(exercises: List<DefaultExerciseModel>) {
        if (exercises.isNotEmpty()) defaultExerciseDao.deleteDefaultExercises(exercises)
    }

    fun deleteDefaultExercisesByDailyRecordID(dailyRecordID: String) {
        defaultExerciseDao.deleteExercisesByDailyRecordID(dailyRecordID)
    }

    fun getDefaultExercisesByDailyID(dailyRecordID: String): List<DefaultExerciseModel> {
        // Returns whatever the DAO yields for that ID, with no try or filtering here.
        return defaultExerciseDao.getExercisesByDailyRecordID(dailyRecordID)
    }
    //</editor-fold>

    //<editor-fold desc="SyncExerciseModel">
    fun insertSyncExercises(syncExercises: List<SyncExerciseModel>) {
        try {
            syncExerciseDao.insert(syncExercises)
        } catch (e: Exception) {
            // As with the other batch inserts, a failure is recorded and not passed on.
            CrashReporter.getInstance().recordException(e)
        }
    }

    fun updateSyncExercises(updateExercises: List<SyncExerciseModel>) {
        syncExerciseDao.updateSyncExercises(updateExercises)
    }

    fun deleteSyncExercises(exercises: List<SyncExerciseModel>) {
        // An empty list returns without touching the DAO.
        if (exercises.isNotEmpty()) syncExerciseDao.deleteSyncExercises(exercises)
    }

    fun getSyncExerciseByUniqueId(uniqueID: String): SyncExerciseModel? {
        // Null when the DAO finds no sync exercise with that ID.
        return syncExerciseDao.getSyncExercisesByUniqueId(uniqueID)
    }

    fun getSyncExercisesByIds(ids: ArrayList<String>): List<SyncExerciseModel> {
        // Takes an ArrayList, so a caller holding a read-only List must copy it first.
        return syncExerciseDao.getSyncExercisesByIds(ids)
    }

    fun replaceSyncExercises(exercises: ArrayList<SyncExerciseModel>) {
        syncExerciseDao.replaceSyncExercises(exercises)
    }

    fun replaceDefaultExercises(exercises: ArrayList<DefaultExerciseModel>) {
        defaultExerciseDao.replaceDefaultExercises(exercises)
    }

    fun replaceSingleExercises(exercises: ArrayList<SingleExerciseModel>) {
        // Single exercises are replaced through the DAO's replaceSubscriptions method.
        singleExerciseDao.replaceSubscriptions(exercises)
    }

    /**
     * Not called by deleteOldExercises, so sync exercises are pruned only when this is called
     * directly; it follows the same prefix, date-range and delete path as the other kinds.
     */
    fun deleteOldSyncExercises(date: Date) {
        val userID = userDataSource.userID

        val lastDailyRecordExercise = syncExerciseDao.getLastDailyRecord("${userID.take(4)}%")
        if(lastDailyRecordExercise != null){
            val dailyRecords =  DailyRecord.fetchDailyRecordIDs(date, lastDailyRecordExercise.realCreationDate.endOfDay(), userID)
            syncExerciseDao.deleteSyncExercisesByDailyRecordIDs(dailyRecords)
        }

    }
    //</editor-fold>

}
