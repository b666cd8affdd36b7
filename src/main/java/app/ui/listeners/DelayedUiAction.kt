/*
 * Deferred task: mode 0 clears the spinner tag, any other mode reloads data.
 */
package app.ui.listeners

class DelayedUiAction(val owner: InjectedSheet, val mode: Int) : Runnable {
    override fun run() {
        when (mode) {
            0 -> owner.binding.spinner.tag = ""
            else -> owner.reloadData()
        }
    }
}
