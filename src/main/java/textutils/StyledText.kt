package textutils

import android.text.Spanned
import androidx.core.text.HtmlCompat

/** The HTML-styled text (<b>, <font color>...) as styled text for a TextView. */
fun String.toStyledText(): Spanned = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)
