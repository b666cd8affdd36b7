package com.dalrivo.technologies.Draleto.refactor.ui.planTab.shoppingList.dataclass

import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord

/**
 * One day of one member for the shopping list: the member's user id and that day's record, or
 * null when the member has no record for the day (ShoppingListGenerator then fetches or creates it).
 */
data class UserDailyRecord(
    val userID: String,
    var dailyRecord: DailyRecord?,
)
