package com.dalrivo.technologies.Draleto.refactor.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.dalrivo.technologies.Draleto.refactor.data.local.models.WeightModel
import kotlinx.coroutines.flow.Flow
import java.util.Date

/** The user's weights stored on the device (WeightModel). Dates are the stored UTC dates. */
@Dao
interface WeightDao {

    /** A row with the same uid is replaced; the whole list goes in one transaction. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(weights: List<WeightModel>)

    @Query("DELETE FROM WeightModel WHERE uid = :uid")
    fun delete(uid: String)

    /** Drops the rows registered between two instants (both included). */
    @Query("DELETE FROM WeightModel WHERE registrationDateUTC >= :start AND registrationDateUTC <= :end")
    fun deleteBetween(start: Date, end: Date)

    /** The rows registered from [start] on, oldest first. */
    @Query("SELECT * FROM WeightModel WHERE registrationDateUTC >= :start ORDER BY registrationDateUTC ASC")
    fun getFrom(start: Date): List<WeightModel>

    /** The rows registered between two instants (both included), oldest first, on every change. */
    @Query("SELECT * FROM WeightModel WHERE registrationDateUTC >= :start AND registrationDateUTC <= :end ORDER BY registrationDateUTC ASC")
    fun observeBetween(start: Date, end: Date): Flow<List<WeightModel>>
}
