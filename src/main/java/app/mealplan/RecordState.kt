package app.mealplan

import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The record of the day the builder shows. Read as a StateFlow (`state.value`) or through the
 * mutable [flow] behind it (`state.flow.value`, also named `state.data`).
 */
class RecordState(@JvmField val flow: MutableStateFlow<DailyRecord?>) : StateFlow<DailyRecord?> by flow {
    val data: MutableStateFlow<DailyRecord?> get() = flow
}
