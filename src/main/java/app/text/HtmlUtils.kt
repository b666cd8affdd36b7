package app.text

import android.text.Spanned
import androidx.core.text.HtmlCompat

/** Turns the HTML-styled string resources (<b>, <font>...) into styled text for TextViews. */
object HtmlUtils {
    @JvmStatic
    fun fromHtml(html: String): Spanned = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)
}
