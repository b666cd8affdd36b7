package app.ui.screens

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.dalrivo.technologies.Draleto.refactor.data.local.models.fast.FastModel
import java.util.Date

/** The user's fasts stored on the device (FastModel). */
@Dao
interface FastDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertFastModel(fastModel: FastModel)

    /** The whole list goes in one transaction. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(fastEntities: List<FastModel>)

    /** The first fast with this uid, or null. */
    @Query("SELECT * FROM FASTMODEL WHERE uid = :uid")
    fun getByUid(uid: String): FastModel?

    /** The fasts that start and end inside the range (both bounds inclusive). */
    @Query("SELECT * FROM FASTMODEL WHERE startDateUTC >= :startDate AND endDateUTC <= :endDate ")
    fun getModelsBetween(startDate: Date?, endDate: Date?): List<FastModel>

    /** Every fast, newest start first. */
    @Query("SELECT * FROM FASTMODEL ORDER BY startDateUTC DESC")
    fun getAllModels(): List<FastModel>

    /** The latest fast with [status] that started before [date]. */
    @Query("SELECT * FROM FASTMODEL WHERE status = :status and startDateUTC < :date ORDER BY startDateUTC  DESC LIMIT 1")
    fun getModelWithStatusBefore(status: String, date: Date): FastModel?

    @Update
    fun updateFastModel(fastModel: FastModel)
}
