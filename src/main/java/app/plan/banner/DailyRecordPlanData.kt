/*
 * Pairs a DailyRecord with an optional fast list, with hashing and printing written by hand.
 */
package app.plan.banner

import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord

data class DailyRecordPlanData(
    var fastList: ArrayList<*>?,
    var dailyRecord: DailyRecord
) {
    // dailyRecord is hashed first, then the fast list
    override fun hashCode(): Int {
        // A null fast list adds 0.
        return dailyRecord.hashCode() * 31 + (fastList?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "DailyRecordPlanData(dailyRecord=$dailyRecord, fast=$fastList)"
    }
}
