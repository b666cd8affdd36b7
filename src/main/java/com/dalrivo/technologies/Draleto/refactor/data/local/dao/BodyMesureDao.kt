package com.dalrivo.technologies.Draleto.refactor.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.dalrivo.technologies.Draleto.refactor.data.local.models.BodyMesureModel
import kotlinx.coroutines.flow.Flow
import java.util.Date

/** The user's body measures stored on the device (BodyMesureModel). Dates are the stored UTC dates. */
@Dao
interface BodyMesureDao {

    /** A row with the same uid is replaced; the whole list goes in one transaction. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(measures: List<BodyMesureModel>)

    @Query("DELETE FROM BodyMesureModel WHERE uid = :uid")
    fun delete(uid: String)

    /** The rows registered between two instants (both included), oldest first. */
    @Query("SELECT * FROM BodyMesureModel WHERE registrationDateUTC >= :start AND registrationDateUTC <= :end ORDER BY registrationDateUTC ASC")
    fun getBetween(start: Date, end: Date): List<BodyMesureModel>

    /** As getBetween, again on every change. */
    @Query("SELECT * FROM BodyMesureModel WHERE registrationDateUTC >= :start AND registrationDateUTC <= :end ORDER BY registrationDateUTC ASC")
    fun observeBetween(start: Date, end: Date): Flow<List<BodyMesureModel>>
}
