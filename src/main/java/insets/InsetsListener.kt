package insets

import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * Keeps a bottom control above the navigation bar: its bottom margin follows the system bars'
 * bottom inset. The insets pass on unchanged. kind names the screen that set it.
 */
class InsetsListener(val kind: Int) : OnApplyWindowInsetsListener {
    private var baseMargin: Int? = null

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return insets
        val base = baseMargin ?: params.bottomMargin.also { baseMargin = it }
        params.bottomMargin = base + insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
        view.layoutParams = params
        return insets
    }
}
