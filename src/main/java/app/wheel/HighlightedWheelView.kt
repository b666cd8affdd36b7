/*
 * A wheel that owns a BottomSheetWheelAdapter and can draw one highlight band behind its list,
 * replaced on each setHighlight call.
 */
package app.wheel

import androidx.core.content.ContextCompat
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import com.dalrivo.technologies.Draleto.R

class HighlightedWheelView(context: Context, indexListener: IndexListener) : WheelView(context, null) {
    /**
     * The listener goes to the adapter, which casts it to BaseBottomSheetRounded.
     */
    val adapter: BottomSheetWheelAdapter = BottomSheetWheelAdapter(indexListener)

    val viewDefault: View = View(context).apply {
        background = ContextCompat.getDrawable(
            context,
            R.drawable.premium_unbordered_background2
        )
    }
    private var highlightView: View? = null

    init {
        setAdapter<Any, WheelViewHolder>(adapter)
    }

    fun setHighlight(@DrawableRes drawableRes: Int) {
        // Drops the previous band, so repeated calls leave only one.
        removeView(highlightView)
        val view = View(context).also {
            it.background = ContextCompat.getDrawable(context, drawableRes)
            it.tag = "highLight"
        }
        highlightView = view
        // Index 0 puts the band first in drawing order, so the list is drawn over it.
        addView(
            view, 0
        )
        highlightView!!.run {
            // addView without params gives FrameLayout.LayoutParams here; the band spans the full
            // width at border thickness, centred vertically.
            with(layoutParams as? FrameLayout.LayoutParams) {
                this?.run {
                    this.width = ViewGroup.LayoutParams.MATCH_PARENT
                    this.height = context.resources.getDimensionPixelSize(R.dimen.border_thickness)
                    gravity = Gravity.CENTER_VERTICAL
                }
            }
        }
    }
}
