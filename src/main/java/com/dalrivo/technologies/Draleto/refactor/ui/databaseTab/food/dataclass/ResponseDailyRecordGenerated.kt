package com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.food.dataclass

import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord

/** A daily record just generated for a day that had none. */
data class ResponseDailyRecordGenerated(
    val dailyRecord: DailyRecord
)
