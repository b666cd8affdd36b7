package app.utils

import android.view.Window
import androidx.core.view.WindowCompat

/** Window helpers the bottom sheets call when they go edge to edge. */
object DataUtils {

    /**
     * [WindowCompat.setDecorFitsSystemWindows]: with [decorFitsSystemWindows] false the sheet's
     * window draws behind the system bars and handles their insets itself.
     */
    @JvmStatic
    fun setDecorFitsSystemWindows(window: Window, decorFitsSystemWindows: Boolean) =
        WindowCompat.setDecorFitsSystemWindows(window, decorFitsSystemWindows)
}
