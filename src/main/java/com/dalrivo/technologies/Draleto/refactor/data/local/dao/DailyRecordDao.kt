package com.dalrivo.technologies.Draleto.refactor.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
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

    /** The records with these ids (those that exist). */
    @Transaction
    @Query("SELECT * FROM DailyRecordModel WHERE dailyRecordID IN (:dailyRecordIDs)")
    fun getRelationsForIds(dailyRecordIDs: List<String>): List<DailyRecordsWithRelations>

    /** The record registered last, or null when there is none. */
    @Query("SELECT * FROM DailyRecordModel ORDER BY registrationDate DESC LIMIT 1")
    fun getLatestDailyRecord(): DailyRecordModel?

    /** Replaces the stored row of the record's dailyRecordID. */
    @Update
    fun updateDailyRecord(dailyRecord: DailyRecordModel)

    @Delete
    fun deleteDailyRecord(dailyRecord: DailyRecordModel)

    /** Stamps the records' lastBackupDate. */
    @Query("UPDATE DailyRecordModel SET lastBackupDate = :date WHERE dailyRecordID IN (:dailyRecordIDs)")
    fun updateLastBackupDate(date: Date, dailyRecordIDs: List<String>)

    /** Stamps the records' lastUploadDate. */
    @Query("UPDATE DailyRecordModel SET lastUploadDate = :date WHERE dailyRecordID IN (:dailyRecordIDs)")
    fun updateLastUploadDate(date: Date, dailyRecordIDs: List<String>)

    /** Every record with its relations, emitted again each time one of their tables changes. */
    @Transaction
    @Query("SELECT * FROM DailyRecordModel ORDER BY registrationDate")
    fun observeAllRelations(): Flow<List<DailyRecordsWithRelations>>
}
