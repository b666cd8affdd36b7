package fasting

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.ui.callbacks.UiEventCollector
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.FasticHistoryFragment
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The coroutine FasticHistoryFragment.setupObservers launches: it collects the user's fasts
 * (FastingViewModel.fastList, filled by getFastingCalculationInfo) into UiEventCollector kind 26,
 * the fasting history handler, which refreshes historyEntries, the history list and the chart.
 * Collection runs while the fragment's view is at least started, since that handler writes to the
 * view's binding. [continuation] is the merged class's slot (always null here); it is not used.
 */
class HistoryObserverBlock(
    private val fragment: FasticHistoryFragment,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val collector = UiEventCollector(scope, fragment)
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            fragment.viewModel.fastList.collect(collector)
        }
    }
}
