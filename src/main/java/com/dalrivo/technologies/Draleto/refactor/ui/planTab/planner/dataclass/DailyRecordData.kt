package com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.dataclass

import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import java.io.Serializable

/**
 * One day page of the meal plan builder: the day's [dailyRecord] and its [dailyRecordID], passed to
 * the day fragment under "ARGS_DAILY_RECORD_DATA".
 */
data class DailyRecordData(
    val dailyRecord: DailyRecord,
    val dailyRecordID: String,
) : Serializable
