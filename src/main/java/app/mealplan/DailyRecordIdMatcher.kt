package app.mealplan

import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord

/**
 * Returns `true` when the incoming [DailyRecord] has the daily record id [id].
 */
class DailyRecordIdMatcher(private val id: String)  {
    suspend fun matches (it: DailyRecord?):Boolean{

        // A null record never matches, because id cannot be null.
        return it?.dailyRecordID==id
    }
}
