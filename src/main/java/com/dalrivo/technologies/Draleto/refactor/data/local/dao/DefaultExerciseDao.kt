package com.dalrivo.technologies.Draleto.refactor.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DefaultExerciseModel

/** Default exercises, keyed by the daily record they belong to. */
@Dao
interface DefaultExerciseDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(exercise: DefaultExerciseModel)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(exercises: List<DefaultExerciseModel>)

    @Update
    fun updateDefaultExercises(exercises: List<DefaultExerciseModel>)

    @Query("SELECT * FROM DefaultExerciseModel WHERE dailyRecordID = :dailyRecordID")
    fun getExercisesByDailyRecordID(dailyRecordID: String): List<DefaultExerciseModel>

    @Query("DELETE FROM DefaultExerciseModel WHERE dailyRecordID = :dailyRecordID")
    fun deleteExercisesByDailyRecordID(dailyRecordID: String)

    @Query("DELETE FROM DefaultExerciseModel WHERE dailyRecordID IN (:dailyRecordIDs)")
    fun deleteExercisesByDailyRecords(dailyRecordIDs: List<String>)

    /** The newest exercise whose dailyRecordID matches the LIKE pattern [dailyRecordIDPattern]. */
    @Query("SELECT * FROM DefaultExerciseModel WHERE dailyRecordID LIKE :dailyRecordIDPattern ORDER BY realCreationDate DESC LIMIT 1")
    fun getLastDailyRecord(dailyRecordIDPattern: String): DefaultExerciseModel?

    @Query("DELETE FROM DefaultExerciseModel")
    fun deleteAll()

    /** Replaces every stored default exercise with [exercises]. */
    @Transaction
    fun replaceDefaultExercises(exercises: List<DefaultExerciseModel>) {
        deleteAll()
        insert(exercises)
    }

    /** Deletes these rows (matched by their key). */
    @Delete
    fun deleteDefaultExercises(exercises: List<DefaultExerciseModel>)
}
