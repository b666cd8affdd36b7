package res

import android.content.Context
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/** Color lookups for views outside Compose (MultiAdapter's status guard). */
object Colors {

    /** The color [id] resolved against [context]'s theme. */
    @JvmStatic
    fun getColor(context: Context, @ColorRes id: Int): Int = ContextCompat.getColor(context, id)
}
