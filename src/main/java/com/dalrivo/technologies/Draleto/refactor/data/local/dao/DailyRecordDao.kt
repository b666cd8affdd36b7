package com.dalrivo.technologies.Draleto.refactor.data.local.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Upsert
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecordModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.relations.DailyRecordProgressTrackerData
import com.dalrivo.technologies.Draleto.refactor.data.local.models.relations.DailyRecordsWithRelations
import java.util.Date
import kotlinx.coroutines.flow.Flow

/** Daily records and the meals and exercises stored with them. */
@Dao
interface DailyRecordDao {

    @Query("UPDATE DailyRecordModel SET didShowLoggedDayStreakNotification = :didShowNotification WHERE dailyRecordID = :dailyRecordID")
    fun updateDidShowNotification(dailyRecordID: String, didShowNotification: Boolean)

    @Query("UPDATE DailyRecordModel SET didShowPerfectDayStreakNotification = :didShowNotification WHERE dailyRecordID = :dailyRecordID")
    fun updateDidShowPerfectDayStreakNotification(dailyRecordID: String, didShowNotification: Boolean)

    /** The record of the day that starts at [date], or null. */
    @Transaction
    @Query("SELECT * FROM DailyRecordModel WHERE registrationDate = :date LIMIT 1")
    fun getRelationsForDate(date: Date): DailyRecordsWithRelations?

    /** Records registered on or after [date]. */
    @Transaction
    @Query("SELECT * FROM DailyRecordModel WHERE registrationDate >= :date")
    fun getDailyRecordsFromDate(date: Date): List<DailyRecordsWithRelations>

    /** The user's records registered before [date], oldest first. */
    @Transaction
    @Query("SELECT * FROM DailyRecordModel WHERE registrationDate < :date AND userID = :userID ORDER BY registrationDate")
    fun getDailyRecordsBeforeDate(date: Date, userID: String): List<DailyRecordsWithRelations>

    @Transaction
    @Query("SELECT * FROM DailyRecordModel ORDER BY registrationDate")
    fun getAllProgressTrackerData(): List<DailyRecordProgressTrackerData>

    /** Stores the records, replacing the stored ones with the same dailyRecordID. */
    @Upsert
    fun upsertDailyRecords(dailyRecords: List<DailyRecordModel>)

    /** The record with this id, or null. */
    @Transaction
    @Query("SELECT * FROM DailyRecordModel WHERE dailyRecordID = :dailyRecordID LIMIT 1")
    fun getRelationsForId(dailyRecordID: String): DailyRecordsWithRelations?

    /** Records registered from [startDate] through [endDate], oldest first. */
    @Transaction
    @Query("SELECT * FROM DailyRecordModel WHERE registrationDate >= :startDate AND registrationDate <= :endDate ORDER BY registrationDate")
    fun getRelationsBetweenDates(startDate: Date, endDate: Date): List<DailyRecordsWithRelations>

    /** Every record, oldest first. */
    @Transaction
    @Query("SELECT * FROM DailyRecordModel ORDER BY registrationDate")
    fun getAllRelations(): List<DailyRecordsWithRelations>

    /** Every record with its relations, emitted again each time one of their tables changes. */
    @Transaction
    @Query("SELECT * FROM DailyRecordModel ORDER BY registrationDate")
    fun observeAllRelations(): Flow<List<DailyRecordsWithRelations>>
}
