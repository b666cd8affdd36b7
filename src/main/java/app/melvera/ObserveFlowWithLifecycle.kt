/*
 * Collects suggestions into a RechangeStateCollector only while the view lifecycle is STARTED;
 * collection stops below STARTED and restarts afterwards.
 */
package app.melvera

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle

suspend fun RechangeFragment.observeFlowWithLifecycle() {
    viewModel.suggestionLiveData.flowWithLifecycle(
        viewLifecycleOwner.lifecycle,
        Lifecycle.State.STARTED
    ).collect(RechangeStateCollector(this, 3))
}
