package app.ui.widgets

import android.view.View
import androidx.annotation.DrawableRes

/**
 * Helpers for the sheets' action buttons (ClickDispatcher, AgePickerBottomSheet): the accept button turns red
 * (shape_ripple_apply_red) for an age under 15 and back to shape_ripple_button otherwise.
 */
object ActionButton {

    /** Replaces the button's background with the given drawable (the ripple shape keeps the touch feedback). */
    @JvmStatic
    fun applyBackground(button: View, @DrawableRes background: Int) {
        button.setBackgroundResource(background)
    }
}
