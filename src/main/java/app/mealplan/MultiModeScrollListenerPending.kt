/*
 * Mode 5 of app.mealplan.MultiModeScrollListener moved here verbatim so that MultiModeScrollListener
 * can compile. It is library code R8 merged into the class (the build uses the real library for
 * it): androidx.recyclerview.widget.FastScroller (its OnScrollListener calls updateScrollPosition:
 * which bars are needed, thumb centre and length, then setState). No app code constructs
 * MultiModeScrollListener with mode 5 (the app's sites use modes 0, 2, 3, 6, 7 and 8).
 * Never compiled (it is on not-yet-compiling.txt).
 */
package app.mealplan

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.v_2

class MultiModeScrollListenerPending(
    val target: Any,
    val mode: Int
): RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        when(mode) {
            5 -> with(target as v_2) {
                val horizontalOffset = recyclerView.computeHorizontalScrollOffset()
                val verticalOffset = recyclerView.computeVerticalScrollOffset()
                // Ranges come from u while offsets come from the scrolled recycler view.
                val verticalRange = u.computeVerticalScrollRange()
                val height = t
                val minimumRange = c
                // A bar needs content longer than the viewport and a viewport of at least
                // minimumRange.
                v = verticalRange - height > 0 && height >= minimumRange
                val horizontalRange = u.computeHorizontalScrollRange()
                val width = s
                w = horizontalRange - width > 0 && width >= minimumRange
                if (v || w) {
                    // Recompute thumb position and length for each visible scrollbar.
                    if (v) {
                        // Height 400, offset 600, range 1600: center (200 + 600) * 400 / 1600 =
                        // 200, length min(400, 160000 / 1600) = 100.
                        n = ((height / 2f + verticalOffset) * height / verticalRange).toInt()
                        m = Math.min(height, height * height / verticalRange)
                    }
                    if (w) {
                        q = ((width / 2f + horizontalOffset) * width / horizontalRange).toInt()
                        p = Math.min(width, width * width / horizontalRange)
                    }
                    // i(1) runs only when x is 0 or 1.
                    if (x == 0 || x == 1) {
                        i(1)
                    }
                } else {
                    if (x != 0) {
                        i(0)
                    }
                }
            }
        }
    }
}
