package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass

import com.dalrivo.technologies.Draleto.refactor.data.local.models.MealProgressModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.SleepData
import com.dalrivo.technologies.Draleto.refactor.data.local.models.StepsData
import com.dalrivo.technologies.Draleto.refactor.data.local.models.WaterProgressModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.dailyrecord.DayInsightSummary
import java.util.Date

/**
 * A daily record as stored (the local models), for the progress list: whose and which day it is,
 * what was eaten against the targets, steps, sleep, water, the day's insight card and whether
 * the user ended the day.
 */
data class DailyRecorDTOProgressTracker(
    val dailyRecordID: String,
    val userID: String,
    val realRegistrationDate: Date,
    val mealProgress: MealProgressModel,
    val stepsData: StepsData? = null,
    val sleepData: List<SleepData>? = null,
    val waterProgress: WaterProgressModel,
    val dailyInsightsCard: DayInsightSummary? = null,
    val didTapEndDay: Boolean? = null
)
