/*
 * Waits 100 ms without blocking, then clicks the sheet's spinner.
 */
package app.ui.listeners

import kotlinx.coroutines.delay

suspend fun spinnerClickAfterDelay(fragment: InjectedSheet) {
    delay(100)
    fragment.binding.spinner.performClick()
}
