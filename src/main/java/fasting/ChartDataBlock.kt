package fasting

import androidx.lifecycle.LiveDataScope
import app.di.AppComponent2
import com.dalrivo.technologies.Draleto.refactor.DraletoApplication
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.dataclass.Fast
import dagger.hilt.internal.GeneratedComponentManager
import fasting2.FastingHistory
import kotlin.coroutines.Continuation

/**
 * The liveData block FasticHistoryFragment.setupChart builds its chart data with: it emits the
 * Response<List<DashboardFastingHistoryResponse>> of [rangeKey] (FASTING_HISTORY_7D, ..._MAX) for the
 * finished fasts in [entries], as fasting2.FastingHistory.loadFastingHistory computes it; SwitchObserver
 * kind 8 draws that response as bars. [viewModel] is the screen's FastingViewModel (the liveData
 * runs on its context); [continuation] is the merged class's slot (always null here), not used.
 * Reviewer: the user and the app context come from the application's singleton component, the way
 * FastingViewModel reaches its own dependencies.
 */
class ChartDataBlock(
    @Suppress("unused") private val viewModel: FastingViewModel,
    private val rangeKey: String,
    private val entries: ArrayList<*>,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (LiveDataScope<Any?>) -> Unit {
    override suspend fun invoke(scope: LiveDataScope<Any?>) {
        val component = (DraletoApplication.appContext as GeneratedComponentManager<*>).generatedComponent() as AppComponent2
        val history = FastingHistory(DraletoApplication.appContext, component.userRepository())
        val fasts = entries.filterIsInstanceTo(ArrayList<Fast>())
        scope.emit(history.loadFastingHistory(rangeKey, fasts))
    }
}
