/*
 * Bundles a minMealID, a DailyRecord and the RegularItemResults list that goes with them.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.dataclass

import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord

data class ResponseTallaria(
    val minMealID: Int,
    val dailyRecord: DailyRecord,
    val tallariaItems: List<RegularItemResults>
)
