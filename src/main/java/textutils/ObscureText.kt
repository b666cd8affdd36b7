package textutils

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dalrivo.technologies.Draleto.R

/**
 * Shows [part] of [textView]'s current text in the dark ("oscuro") text colour, e.g. the account's
 * email inside the provider card's sentence. Nothing changes when [part] is empty or not in it.
 * GUESS (reviewer): "obscure" read as Spanish "oscuro" (dark); the colour is the app's black.
 */
fun setObscureText(textView: TextView, part: String) {
    val text = textView.text?.toString() ?: return
    val start = if (part.isEmpty()) -1 else text.indexOf(part)
    if (start < 0) return
    val styled = SpannableString(text)
    val color = ContextCompat.getColor(textView.context, R.color.black)
    styled.setSpan(ForegroundColorSpan(color), start, start + part.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    textView.text = styled
}
