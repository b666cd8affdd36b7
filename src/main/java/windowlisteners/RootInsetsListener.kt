package windowlisteners

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * Insets listener of an edge-to-edge screen's root: the root is padded by the system bars' insets
 * (over the padding it had first), so its content stays clear of the status and navigation bars.
 * The insets pass on unchanged. [kind] names the screen that set it (1: the teams tutorial).
 *
 * Guess: no caller says which sides are padded; both bars are.
 */
class RootInsetsListener(val kind: Int) : OnApplyWindowInsetsListener {
    private var basePadding: IntArray? = null

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val base = basePadding
            ?: intArrayOf(view.paddingLeft, view.paddingTop, view.paddingRight, view.paddingBottom).also { basePadding = it }
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        view.setPadding(base[0] + bars.left, base[1] + bars.top, base[2] + bars.right, base[3] + bars.bottom)
        return insets
    }
}
