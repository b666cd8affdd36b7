package app.actions

import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord

/**
 * Action carrying the record and its new serving count; equality compares both fields.
 */
data class ConsumedServingsChanged(val dailyRecord: DailyRecord, val consumedServings: Int) : Action // was ": DatabaseViewModel", a view-model name on a dashboard action; joined to app.actions.Action
