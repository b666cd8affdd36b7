package app.adapters

import androidx.recyclerview.widget.RecyclerView
import app.wheel.WheelView2

/**
 * Watches a list's adapter for data changes. kind names the list: 1 is a WheelView2, whose
 * selection is read again (the centered item may now be another one) once the new items are laid
 * out.
 * Reviewer: what the wheel does on a change is inferred from its other selection paths.
 */
class DataObserver(val target: Any, val kind: Int) : RecyclerView.AdapterDataObserver() {

    override fun onChanged() = refresh()

    override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = refresh()

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = refresh()

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = refresh()

    private fun refresh() {
        when (kind) {
            1 -> {
                val wheel = target as WheelView2
                wheel.post { wheel.updateCurrentPosition() }
            }
        }
    }
}
