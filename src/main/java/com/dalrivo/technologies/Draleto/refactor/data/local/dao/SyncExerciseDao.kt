package com.dalrivo.technologies.Draleto.refactor.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.dalrivo.technologies.Draleto.refactor.data.local.models.SyncExerciseModel

/** Synced exercises, keyed by the daily record they belong to. */
@Dao
interface SyncExerciseDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(exercises: List<SyncExerciseModel>)

    @Update
    fun updateSyncExercises(exercises: List<SyncExerciseModel>)

    /** Stores synced exercises, replacing those with the same key. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertExercises(exercises: List<SyncExerciseModel>)

    @Update
    fun update(exercises: List<SyncExerciseModel>)

    @Query("SELECT * FROM SyncExerciseModel WHERE uniqueID = :uniqueID LIMIT 1")
    fun getSyncExercisesByUniqueId(uniqueID: String): SyncExerciseModel?

    @Query("SELECT * FROM SyncExerciseModel WHERE id IN (:ids)")
    fun getSyncExercisesByIds(ids: List<String>): List<SyncExerciseModel>

    @Query("DELETE FROM SyncExerciseModel WHERE dailyRecordID IN (:dailyRecordIDs)")
    fun deleteSyncExercisesByDailyRecordIDs(dailyRecordIDs: List<String>)

    /** The newest exercise whose dailyRecordID matches the LIKE pattern [dailyRecordIDPattern]. */
    @Query("SELECT * FROM SyncExerciseModel WHERE dailyRecordID LIKE :dailyRecordIDPattern ORDER BY realCreationDate DESC LIMIT 1")
    fun getLastDailyRecord(dailyRecordIDPattern: String): SyncExerciseModel?

    @Query("DELETE FROM SyncExerciseModel")
    fun deleteAll()

    /** Replaces every stored synced exercise with [exercises]. */
    @Transaction
    fun replaceSyncExercises(exercises: List<SyncExerciseModel>) {
        deleteAll()
        insert(exercises)
    }

    /** Deletes these rows (matched by their key). */
    @Delete
    fun deleteSyncExercises(exercises: List<SyncExerciseModel>)
}
