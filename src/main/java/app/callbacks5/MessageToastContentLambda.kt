/*
 * Composable that passes the same five values to one of two ReportedAttributionScreens renderers.
 * A kind of 0 selects the closed attribution, and any other value selects the open one.
 */
package app.callbacks5

import androidx.compose.runtime.Composable
import app.healthconnect.ResourceProvider

class MessageToastContentLambda(private val resourceProvider: ResourceProvider, private val messages: List<String>, private val onDismiss: Function0<Unit>, private val onConfirm: Function0<Unit>, private val onChangeMessageToShowInToast: Function1<String, Unit>,private val flags: Int, private val kind: Int) {
    @Composable
    operator fun invoke(j: Int) {
        when (kind) {
            // Any kind other than 0, including a negative number, falls through to
            // renderOpenAttribution.
            0 -> { ReportedAttributionScreens.renderClosedAttribution(resourceProvider, messages, onDismiss, onConfirm, onChangeMessageToShowInToast) }
            else -> { ReportedAttributionScreens.renderOpenAttribution(resourceProvider, messages, onDismiss, onConfirm, onChangeMessageToShowInToast) } }
    }
}
