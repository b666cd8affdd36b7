package com.dalrivo.technologies.Draleto.refactor.data.local.models.relations

import androidx.room.Embedded
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecordModel

/**
 * A stored day as the progress tracker reads it from DailyRecordDao.getAllProgressTrackerData.
 */
data class DailyRecordProgressTrackerData(
    @Embedded
    val dailyRecordModel: DailyRecordModel
)
