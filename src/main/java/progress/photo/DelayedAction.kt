/*
 * Runs onAction after a 450 ms suspending delay; cancelling during the wait skips it.
 */
package progress.photo

suspend fun delayedAction(onAction: () -> Unit) {
    kotlinx.coroutines.delay(450)
    onAction()
}
