/*
 * Cases of app.ui.callbacks.UiEventCollector that are library code R8 merged into the class, moved
 * here verbatim so that UiEventCollector can compile (the build uses the real library for them). The
 * app constructs UiEventCollector only with kinds 0, 3, 9, 11, 12, 13, 23 and 26; nothing in the app
 * builds kinds 4, 5, 6 or 14 (the library's own flows create these collectors).
 *  - Kinds 4, 5, 6: Compose foundation text input (androidx.compose.foundation.text.input.internal):
 *    the stylus-handwriting and IME-restart collectors of AndroidTextInputSession
 *    (platformSpecificTextInputSession, ComposeInputMethodManager.startStylusHandwriting /
 *    restartInput) and CursorAnchorInfoController's snapshotFlow collector (updateCursorAnchorInfo).
 *  - Kind 14: Compose material3 ButtonElevation.animateElevation's interaction collector
 *    (HoverInteraction.Enter/Exit, FocusInteraction.Focus/Unfocus, PressInteraction.Press/Release/
 *    Cancel added to / removed from the interactions list; androidx.compose.material3.ButtonElevation).
 */
package app.ui.callbacks

import android.os.Build
import android.view.View
import android.view.inputmethod.CursorAnchorInfo
import app.events.Deselected
import app.events.Exclude
import app.events.Excluded
import app.events.Include
import app.events.Include2
import app.events.Included2
import app.events.Selected
import app.events.SetEvent
import app.state.DateSet
import app.textinput.CursorAnchorHandler
import app.textinput.HandwritingSession
import app.textinput.InputMethodController
import kotlinx.coroutines.flow.FlowCollector

class UiEventCollectorPending(
    val target: Any,
    val kind: Int,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            4 -> {
                val session = target as HandwritingSession
                // startStylusHandwriting exists only from API 34, so on older devices this kind
                // does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    session.inputMethodManager().startStylusHandwriting(session.view as View)
                }
            }
            5 -> {
                (target as InputMethodController).restartInput()
            }
            6 -> {
                val cursorAnchorInfo = value as CursorAnchorInfo
                val controller = (target as CursorAnchorHandler).controller
                // Forwards the cursor position to the input method for the controller's view.
                controller.inputMethodManager().updateCursorAnchorInfo(controller.view as View, cursorAnchorInfo)
            }
            14 -> {
                val event = value as SetEvent
                val dateSet = target as DateSet
                // Selected, Include and Excluded add the event itself. The other listed events
                // remove only their item, and unlisted subtypes are ignored.
                when (event) {
                    is Selected ->
                        dateSet.add(event)
                    is Deselected ->
                        dateSet.remove(event.item)
                    is Include -> dateSet.add(event)

                    is Exclude -> dateSet.remove(event.item)
                    is Excluded -> dateSet.add(event)

                    is Include2 -> dateSet.remove(event.item)
                    is Included2 -> dateSet.remove(event.item)
                    else -> {}
                }
            }
            else -> {}
        }
    }
}
