package fasting

import android.os.Bundle
import androidx.lifecycle.LiveDataScope
import app.di.AppComponent2
import com.dalrivo.technologies.Draleto.refactor.DraletoApplication
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.FasticHistoryFragment
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.dataclass.Fast
import app.ui.callbacks.UiEventCollector
import dagger.hilt.internal.GeneratedComponentManager
import fasting2.FastingHistory
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/*
 * FasticHistoryFragment's coroutine blocks and result listeners.
 * Reviewer (s10s5): joined to what the tree already has: the history collector is
 * UiEventCollector(scope, fragment) (kind 26, "fetch fasting history"), the chart's answer is read
 * by SwitchObserver 8 as Response<List<DashboardFastingHistoryResponse>>, which
 * FastingHistory.loadFastingHistory(rangeKey, fasts) builds for the same range keys.
 */

/**
 * The history screen's observer (launched in its lifecycleScope from setupObservers): collects
 * the user's fasts (FastingViewModel.fasts, filled by getFastingCalculationInfo) into
 * UiEventCollector 26, which fills the list and rebuilds the chart.
 */
@Suppress("UNUSED_PARAMETER")
fun HistoryObserverBlock(fragment: FasticHistoryFragment, continuation: Continuation<*>?): suspend CoroutineScope.() -> Unit = {
    fragment.viewModel.fasts.collect(UiEventCollector(this, fragment))
}

/**
 * liveData block of the history chart: the bars of [rangeTag] (FASTING_HISTORY_7D, ...) for the
 * finished fasts [entries], as FastingHistory computes them (Response<List<DashboardFastingHistoryResponse>>).
 * Runs in [viewModel]'s context; the user is read from the application's UserRepository.
 */
@Suppress("UNUSED_PARAMETER")
fun ChartDataBlock(
    viewModel: FastingViewModel,
    rangeTag: String,
    entries: ArrayList<*>,
    continuation: Continuation<*>?,
): suspend LiveDataScope<Any?>.() -> Unit = {
    val context = DraletoApplication.appContext
    val component = (context as GeneratedComponentManager<*>).generatedComponent() as AppComponent2
    val history = FastingHistory(context, component.userRepository())
    emit(history.loadFastingHistory(rangeTag, ArrayList(entries.filterIsInstance<Fast>())))
}

/**
 * The history screen's fragment results: 0 ARGS_DELETE_CALLBACK (a fast was deleted), 1
 * ARGS_CALLBACK_INSERT (a fast was added, EditFastTimeDialog via SwitchObserver 15), 2
 * ARGS_CALLBACK (a fast was edited). Each means the stored fasts changed, so they are loaded
 * again; the collector (HistoryObserverBlock) then refreshes the list and the chart.
 * Guess (s10s5): the three keys are told apart only by their names; the same reload for all.
 */
class FragmentResultHandler(
    private val fragment: FasticHistoryFragment,
    private val kind: Int,
) : (String, Bundle) -> Unit {
    override fun invoke(requestKey: String, bundle: Bundle) {
        when (kind) {
            0, 1, 2 -> fragment.viewModel.getFastingCalculationInfo()
        }
    }
}
