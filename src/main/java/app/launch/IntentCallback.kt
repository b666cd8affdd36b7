/*
 * Adapts a LaunchHost into a plain (Intent) -> Unit function, so any caller expecting such a
 * function can hand it intents to launch.
 */
package app.launch

import android.content.Intent

class IntentCallback(
    val host: LaunchHost,
    val kind: Int,
) : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        // Every value of kind, including unmatched ones, reaches the same intentLauncher.launch
        // call with null as its second argument.
        when (kind) {
            0 -> host.intentLauncher.launch(intent, null)
            1 -> host.intentLauncher.launch(intent, null)
            2 -> host.intentLauncher.launch(intent, null)
            else -> host.intentLauncher.launch(intent, null)
        }
    }
}
