/*
 * Sets per-item RecyclerView offsets by a mode fixed at construction. Mode 0 clears all offsets.
 * Modes 1 and 2 run identical code, padding only the first and last adapter items so they can
 * reach the vertical center. Mode 3 adds 20dp on the left and right, and every other mode adds
 * 16dp.
 */
package app.mealplan

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import utils.ViewUtils

class DividerOffsetDecoration(val mode: Int) : RecyclerView.ItemDecoration() {

  override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
    when (mode) {
      0 -> {
        outRect.set(0, 0, 0, 0)
      }
      1 -> {
        super.getItemOffsets(outRect, view, parent, state)
        // Pads the first and last items so they can be scrolled to the vertical center.
        val parentHeight = parent.height
        val itemHeight = view.layoutParams.height
        // Half of the leftover height: a 1000px parent with a 200px item gives a 400px margin.
        val margin = (parentHeight - itemHeight) / 2

        // A missing holder maps to -1, which matches neither the first nor the last position.
        val adapterPosition = parent.getChildViewHolder(view)?.absoluteAdapterPosition ?: -1

        // The first item's top margin is cleared, so the computed offset is its only top gap; the
        // cast requires MarginLayoutParams.
        if (adapterPosition == 0) {
          (view.layoutParams as ViewGroup.MarginLayoutParams).topMargin = 0
          outRect.top = margin
        } else {
          val adapterPositionBottom = parent.getChildViewHolder(view)?.absoluteAdapterPosition ?: -1
          // With a single item its position is 0, so only the top branch runs and it gets no
          // bottom padding.
          if (adapterPositionBottom == state.itemCount - 1) {

            (view.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = 0
            outRect.bottom = margin
          }
        }
      }
      2 -> {
        super.getItemOffsets(outRect, view, parent, state)
        val parentHeight = parent.height
        val itemHeight = view.layoutParams.height
        val margin = (parentHeight - itemHeight) / 2

        val adapterPosition = parent.getChildViewHolder(view)?.absoluteAdapterPosition ?: -1

        if (adapterPosition == 0) {
          (view.layoutParams as ViewGroup.MarginLayoutParams).topMargin = 0
          outRect.top = margin
        } else {
          val adapterPositionBottom = parent.getChildViewHolder(view)?.absoluteAdapterPosition ?: -1
          if (adapterPositionBottom == state.itemCount - 1) {

            (view.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = 0
            outRect.bottom = margin
          }
        }
      }
      3 -> {
        outRect.right = ViewUtils.dpToPx(20f)
        outRect.left = ViewUtils.dpToPx(20f)
      }
      else -> {
        outRect.right = ViewUtils.dpToPx(16f)
        outRect.left = ViewUtils.dpToPx(16f)
      }
    }
  }
}
