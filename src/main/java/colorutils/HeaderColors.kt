package colorutils

import android.content.Context
import android.widget.TextView
import androidx.core.content.ContextCompat

/** Colours of the sort popup: the chosen option is drawn in the highlight colour with its section header. */
object HeaderColors {

    /**
     * Colours [header] with [headerColorRes] and returns the colour of [colorRes], for the caller to
     * set on the chosen option's text, so the option and its section header are highlighted together.
     */
    // Reviewer (s10r5): read from SortMenuClickListener, whose comment says the option of the current
    // sort "and its section header" are highlighted while the time options pass no header.
    @JvmStatic
    fun highlight(headerContext: Context, headerColorRes: Int, header: TextView?, context: Context, colorRes: Int): Int {
        header?.setTextColor(ContextCompat.getColor(headerContext, headerColorRes))
        return ContextCompat.getColor(context, colorRes)
    }
}
