package textutils

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.widget.TextView

/** Text styling helpers for the account screens. */
object AppUtils {
    /**
     * Shows [part] in bold wherever it first appears in [textView]'s current text (e.g. the new
     * email address inside "We sent a link to ..."). The text is left as it is when [part] is
     * empty or not in it.
     */
    @JvmStatic
    fun boldSubstring(textView: TextView, part: String) {
        val text = textView.text?.toString() ?: return
        val start = if (part.isEmpty()) -1 else text.indexOf(part)
        if (start < 0) return
        val styled = SpannableString(text)
        styled.setSpan(StyleSpan(Typeface.BOLD), start, start + part.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        textView.text = styled
    }
}
