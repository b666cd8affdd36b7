package com.dalrivo.technologies.Draleto.refactor.data.local.models.fast

import androidx.room.Entity
import androidx.room.PrimaryKey
import app.weight.data.DateUtils
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.dataclass.Fast
import java.io.Serializable
import java.util.Date
import java.util.UUID

/**
 * A fast as stored in FastModel: the planned window (startDateUTC to endDateUTC, in UTC), when it
 * really ended, its length in seconds, its status ("none", "inProgress", "completed") and the
 * entry type ("manual" for a fast the user typed in).
 */
@Entity(tableName = "FastModel")
data class FastModel(
    @PrimaryKey
    var uid: String,
    var startDateUTC: Date,
    var endDateUTC: Date,
    var finishDateUTC: Date?,
    var duration: Double?,
    var status: String,
    var entryType: String?
) : Serializable {

    /** The fast as the screens use it. */
    fun toFast(): Fast = Fast(uid, startDateUTC, endDateUTC, finishDateUTC, duration, status, entryType)

    companion object {
        /**
         * A new fast registered at [registrationDate] for the window [startDate] to [endDate]
         * (local times, stored in UTC), not yet finished.
         */
        fun createFastModel(registrationDate: Date, startDate: Date, endDate: Date, entryType: String?): FastModel =
            FastModel(
                uid = "${DateUtils.localToUtc(registrationDate).time}_${UUID.randomUUID()}",
                startDateUTC = DateUtils.localToUtc(startDate),
                endDateUTC = DateUtils.localToUtc(endDate),
                finishDateUTC = null,
                duration = null,
                status = "none",
                entryType = entryType
            )

        /** The row a fast is stored as. */
        fun fromFast(fast: Fast): FastModel =
            FastModel(fast.uid, fast.startDateUTC, fast.endDateUTC, fast.finishDateUTC, fast.duration, fast.status, fast.entryType)
    }
}
