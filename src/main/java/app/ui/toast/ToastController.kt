package app.ui.toast

import app.support.MessageStateHolder
import app.support.MessageType
import app.support.ToastState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

/**
 * A screen's toast as the recipe editor drives it (RecipeComposables: state collected into
 * ToastHost, hide() once a name is typed): the app's MessageStateHolder under the names it is
 * called by here, messages shown in [scope].
 */
class ToastController(scope: CoroutineScope) {
    private val holder = MessageStateHolder(scope)

    /** The toast to draw; starts hidden with an empty message. */
    val state: StateFlow<ToastState> get() = holder.stateFlow

    /** Shows [message] as a toast of [type]; it hides itself after 2 seconds. */
    fun show(message: String, type: MessageType) = holder.showMessage(message, type)

    /** Hides the toast, keeping its last message. */
    fun hide() = holder.hideMessage()
}
