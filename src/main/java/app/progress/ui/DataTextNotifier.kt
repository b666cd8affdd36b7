/*
 * Posts the stored text as an information message on the view model's message state, and does this
 * for every text id.
 */
package app.progress.ui

import app.nutrition.progress.ProgressTrackerViewModel
import app.support.MessageType

class DataTextNotifier(private val textId: Int, private val dataText: String, private val viewModel: ProgressTrackerViewModel) {
    operator fun invoke() {
        when (textId) {
            0 -> viewModel.messageState.show(dataText, MessageType.INFORMATION)
            else -> viewModel.messageState.show(dataText, MessageType.INFORMATION)
        }
    }
}
