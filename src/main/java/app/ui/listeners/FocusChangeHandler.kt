/*
 * Tracks focus on a row's quantity field. On gaining focus it stores this row's position as the
 * adapter's focusedPosition and clears etQuantity only when the focus came from a touch, which
 * TouchHandler kind 0 flags beforehand. On losing focus it logs an analytics flag.
 */
package app.ui.listeners

import android.util.Log
import android.view.View
import android.widget.EditText
import app.analytics.AnalyticsLogger

public class FocusChangeHandler(private val fragment: InjectedSheet, private val host: TallariaResultsAdapter, private val source: Int) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (hasFocus) {
            host.focusedPosition = source
            if (fragment.isUserInteraction) {
                Log.d("FocusSource", "Focus gained via user interaction")
                (fragment.binding.etQuantity as EditText).setText("")
            } else {
                Log.d("FocusSource", "Focus gained programmatically")
            }
        } else {
            AnalyticsLogger.logFlag(
                "NO Focus gained programmatically ",
                "FocusSource",
                fragment.isUserInteraction
            )
        }
        // The flag is reset after every change, so a later programmatic focus does not clear the
        // field.
        fragment.isUserInteraction = false
    }

}
