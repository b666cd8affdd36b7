package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass

import app.progress4.ChangeLogicWeightResponse

/**
 * Answer to syncing Health Connect data: the calorie change the new weight calls for (null when
 * the calories stay as they are) and the answer to logging that weight.
 */
data class HealthConnectDataResponse(
    val changeLogicWeightResponse: ChangeLogicWeightResponse? = null,
    val insertWeightResponse: InsertWeightResponse? = null
)
