/*
 * Cases of app.ui.listeners.TouchHandler that are library code R8 merged into the class (the build
 * uses the real library for it), moved here verbatim so that TouchHandler can compile. No app code
 * constructs TouchHandler with these kinds (the app builds kinds 0, 1, 7 and 8 and the default).
 * - 3: com.google.android.material.search.SearchView (content container touch listener: clears focus
 *   and hides the keyboard in adjust-nothing soft-input mode).
 * - 5: com.google.android.material.textfield.DropdownMenuEndIconDelegate (edit text touch listener:
 *   the 300 ms popup-dirty window, showHideDropdown).
 * - 10: the Crisp chat SDK (im.crisp.client) touch handler.
 */
package app.ui.listeners

import android.view.MotionEvent
import android.view.View
import app.textfield.DropdownTouchDelegate
import com.google.android.material.search.SearchView

public class TouchHandlerPending(private val target: Any, private val kind: Int) : View.OnTouchListener {
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        return when (kind) {
            3 -> {
                (target as SearchView)
                .run{
                    if (g()) {
                        f()
                    }
                    false
                }
            }
            5 -> {
                (target as DropdownTouchDelegate)
                .run{
                    if (event!!.action == MotionEvent.ACTION_UP) {
                        // A tap outside 300 ms of the last toggle clears the flag before toggling again
                        val elapsed = System.currentTimeMillis() - lastToggleTime
                        // A negative gap, from the wall clock moving back, is also treated as
                        // stale.
                        if (elapsed < 0L || elapsed > 300L) {
                            recentlyToggled = false
                        }
                        toggleDropdown()
                        // The flag is set only after toggleDropdown, so that call still sees the
                        // value decided above.
                        recentlyToggled = true
                        // Taken after the toggle, so the 300 ms window starts when toggling ends.
                        lastToggleTime = System.currentTimeMillis()
                    }
                    false
                }
            }
            10 -> { im.crisp.client.internal.n.a_2.b(target as im.crisp.client.internal.n.a_2, view, event) }
            else -> throw IllegalArgumentException("TouchHandlerPending: kind $kind is in TouchHandler.kt")
        }
    }
}
