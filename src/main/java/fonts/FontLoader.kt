package fonts

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat

/** Loads the app's font resources (res/font) as typefaces, e.g. for the fasting history chart. */
object FontLoader {
    /** The typeface of font resource [fontRes]; null when it cannot be loaded. */
    @JvmStatic
    fun getFont(fontRes: Int, context: Context): Typeface? = ResourcesCompat.getFont(context, fontRes)
}
