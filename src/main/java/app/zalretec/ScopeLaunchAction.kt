/*
 * Bundles a coroutine scope, an action and a branch number into a no-argument function. Invoking
 * it launches a new coroutine in that scope and returns without waiting. Branch 0 runs
 * delayedInvoke, branch 1 runs repeatedDelayedInvoke, and any other value launches
 * DelayedInvoke600.
 */
package app.zalretec

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ui.DelayedInvoke600

class ScopeLaunchAction(
    val coroutineScope: CoroutineScope,
    val action: () -> Unit,
    val branch: Int
) : Function0<Unit> {
    private fun launchDelayed() {
        this.coroutineScope.launch { delayedInvoke(action) }
    }
    private fun launchRepeatedDelayed() {
        this.coroutineScope.launch { repeatedDelayedInvoke(action) }
    }
    private fun launchDelayedInvoke600() {
        this.coroutineScope.launch(block = DelayedInvoke600(this.action, null))
    }
    override fun invoke(): Unit = when (this.branch) {
        0 -> launchDelayed()
        1 -> launchRepeatedDelayed()
        else -> launchDelayedInvoke600()
    }
}
