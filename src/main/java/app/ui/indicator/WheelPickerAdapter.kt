package app.ui.indicator

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import wheel.PickerWheel

/**
 * The rows of a CarouselDotsView: one centred label per [PickerItem], a fifth of the wheel tall.
 * The pickers replace [items] and call notifyDataSetChanged themselves.
 */
class WheelPickerAdapter : RecyclerView.Adapter<WheelPickerAdapter.RowHolder>(), PickerWheel.ValueSource {

    @JvmField
    var items: List<PickerItem> = emptyList()

    class RowHolder(val label: TextView) : RecyclerView.ViewHolder(label)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder {
        val rowHeight = (parent as? RecyclerView)?.parent.let { it as? PickerWheel }?.rowHeight
            ?: (42 * parent.resources.displayMetrics.density).toInt()
        val label = TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight)
            gravity = Gravity.CENTER
            maxLines = 1
        }
        return RowHolder(label)
    }

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val item = items[position]
        holder.label.text = item.label
        holder.label.textSize = item.textSize.toFloat()
    }

    override fun getItemCount(): Int = items.size

    override fun valueAt(index: Int): String? = items.getOrNull(index)?.value
}
