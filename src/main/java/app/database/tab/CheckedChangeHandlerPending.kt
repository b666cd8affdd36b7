/*
 * The default kind of app.database.tab.CheckedChangeHandler moved here verbatim so that
 * CheckedChangeHandler can compile. It is library code R8 merged into the class (the build uses
 * the real library for it): com.google.android.material.chip.Chip (the checked-change listener
 * Chip installs on itself, forwarding to the listener set with setOnCheckedChangeListener). No app
 * code constructs CheckedChangeHandler with a kind above 4 (the app's site uses kind 1).
 * Never compiled (it is on not-yet-compiling.txt).
 */
package app.database.tab

import android.widget.CompoundButton
import com.google.android.material.chip.Chip

class CheckedChangeHandlerPending(
    val owner: Any,
    val kind: Int
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (kind) {
            else -> {
                // Any other kind requires owner to be a Chip. The event is passed on unchanged,
                // and nothing happens when the value read is null.
                val listener = (owner as Chip).l
                listener?.onCheckedChanged(buttonView, isChecked)
            }
        }
    }
}
