/*
 * Emits the given TallariaResponse into the view model's tokenState when collect runs in a
 * coroutine.
 */
package app.planner.tallaria

import com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.dataclass.TallariaResponse

class TallariaResponseCollector(
    private val outer: TallariaLogViewModel,
    private val response: TallariaResponse,
) {
    suspend fun collect() {
        outer.tokenState.emit(response)
    }
}
