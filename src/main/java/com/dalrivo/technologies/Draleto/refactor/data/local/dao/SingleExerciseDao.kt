package com.dalrivo.technologies.Draleto.refactor.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.dalrivo.technologies.Draleto.refactor.data.local.models.SingleExerciseModel

/** Single exercises, keyed by the daily record they belong to. */
@Dao
interface SingleExerciseDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(exercises: List<SingleExerciseModel>)

    @Update
    fun updateSingleExercises(exercises: List<SingleExerciseModel>)

    @Query("SELECT * FROM SingleExerciseModel")
    fun getAllSingleExercises(): List<SingleExerciseModel>

    @Query("DELETE FROM SingleExerciseModel WHERE dailyRecordID = :dailyRecordID")
    fun deleteSingleExercisesByDailyRecordID(dailyRecordID: String)

    @Query("DELETE FROM SingleExerciseModel WHERE dailyRecordID IN (:dailyRecordIDs)")
    fun deleteSingleExercisesByDailyRecordIDs(dailyRecordIDs: List<String>)

    /** The newest exercise whose dailyRecordID matches the LIKE pattern [dailyRecordIDPattern]. */
    @Query("SELECT * FROM SingleExerciseModel WHERE dailyRecordID LIKE :dailyRecordIDPattern ORDER BY realCreationDate DESC LIMIT 1")
    fun getLastDailyRecord(dailyRecordIDPattern: String): SingleExerciseModel?

    @Query("DELETE FROM SingleExerciseModel")
    fun deleteAll()

    /** Replaces every stored single exercise with [exercises]. */
    @Transaction
    fun replaceSubscriptions(exercises: List<SingleExerciseModel>) {
        deleteAll()
        insert(exercises)
    }

    /** Deletes these rows (matched by their key). */
    @Delete
    fun deleteSingleExercises(exercises: List<SingleExerciseModel>)
}
