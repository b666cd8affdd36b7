package com.dalrivo.technologies.Draleto.refactor.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.dalrivo.technologies.Draleto.refactor.data.local.models.RecurrentExerciseModel

/** Recurrent exercises, keyed by the daily record they belong to. */
@Dao
interface RecurrentExerciseDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(exercises: List<RecurrentExerciseModel>)

    @Update
    fun updateRecurrentExercises(exercises: List<RecurrentExerciseModel>)

    @Query("DELETE FROM RecurrentExerciseModel WHERE dailyRecordID = :dailyRecordID")
    fun deleteRecurrentExercisesByDailyRecord(dailyRecordID: String)

    @Query("DELETE FROM RecurrentExerciseModel WHERE dailyRecordID IN (:dailyRecordIDs)")
    fun deleteRecurrentExercisesByDailyRecords(dailyRecordIDs: List<String>)

    /** The newest exercise whose dailyRecordID matches the LIKE pattern [dailyRecordIDPattern]. */
    @Query("SELECT * FROM RecurrentExerciseModel WHERE dailyRecordID LIKE :dailyRecordIDPattern ORDER BY realCreationDate DESC LIMIT 1")
    fun getLastDailyRecord(dailyRecordIDPattern: String): RecurrentExerciseModel?

    @Query("DELETE FROM RecurrentExerciseModel")
    fun deleteAll()

    /** Replaces every stored recurrent exercise with [exercises]. */
    @Transaction
    fun replaceRecurrentExercises(exercises: List<RecurrentExerciseModel>) {
        deleteAll()
        insert(exercises)
    }

    /** Deletes these rows (matched by their key). */
    @Delete
    fun deleteRecurrentExercises(exercises: List<RecurrentExerciseModel>)
}
