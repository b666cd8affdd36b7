package app.actions

import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord

data class ObvaBexBannerCookingModeChange(
    val dailyRecord: DailyRecord,
    val isChecked: Boolean
) : Action { // was ": DatabaseViewModel", a view-model name on a dashboard action; joined to app.actions.Action
    /**
     * isChecked is hashed before dailyRecord, and equals compares both, so equal instances share a
     * hash.
     */
    override fun hashCode(): Int = isChecked.hashCode() * 31 + dailyRecord.hashCode()

    override fun toString(): String =
        "ObvaBexBannerCookingModeChange(isChecked=" + isChecked + ", dailyRecord=" + dailyRecord + ")"
}
