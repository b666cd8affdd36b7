package app.textactions

import android.os.Looper
import android.view.ActionMode
import app.runner.DispatchRunnable
import runnables.ToolbarTask
import selection.SelectionScope

class ActionModeCoroutine(
    val host: ClickListener,
    val builder: SelectionScope,
) : suspend () -> Unit {
    /**
     * Shows the floating toolbar, suspends until the session is dismissed, then takes the toolbar
     * down.
     */
    override suspend fun invoke() {
        val host = host
        val state = MenuSession()
        val builder = builder
        val view = host.view
        var customProvider =
            MenuPopulator(
                state,
                DataSupplier(host, builder, 0),
                DataSupplier(host, builder, 1),
                view,
            )

        // A null result from the customizer keeps the default populator.
        host.menuCustomizer?.invoke(customProvider)?.let { customProvider = it }

        // Off the view's looper, the show is posted instead of started here. Each call makes a
        // fresh runnable for its own populator and session.
        if (Looper.myLooper() != view.handler?.looper) {
            host.showRunnable = DispatchRunnable(host, customProvider, state, 2)
            view.post(host.showRunnable as Runnable)
        } else {
            // A null mode means no toolbar appeared. The function returns before the wait, so the
            // teardown below does not run.
            val mode = view.startActionMode(FloatingToolbarCallback(customProvider), ActionMode.TYPE_FLOATING) ?: return
            host.actionMode = mode
        }

        // Keep the toolbar up until the session is dismissed, then tear it down.
        try {
            // finally also runs on cancellation, so teardown happens however the wait ends.
            state.dismissal.await()
        } finally {
            host.readObserver.clear()
            val hostView = host.view
            if (Looper.myLooper() != hostView.handler?.looper) {
                host.finishRunnable = host.finishRunnable ?: ToolbarTask(host, 6)
                hostView.post(host.finishRunnable as Runnable)
            } else {
                host.actionMode?.finish()
            }
            // Drops a show that is still pending, so it cannot reopen the toolbar after teardown.
            host.showRunnable?.let { hostView.removeCallbacks(it) }
            host.actionMode = null
        }
    }
}
