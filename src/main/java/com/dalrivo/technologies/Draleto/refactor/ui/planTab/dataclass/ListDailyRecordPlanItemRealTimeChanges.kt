package com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass

/** One snapshot's changes to the daily-record documents: added, modified and removed items. */
data class ListDailyRecordPlanItemRealTimeChanges(
    val listInsertDailyRecordPlanItem: List<DailyRecordPlanItem>,
    val listUpdateDailyRecordPlanItem: List<DailyRecordPlanItem>,
    val listDeleteDailyRecordPlanItem: List<DailyRecordPlanItem>
)
