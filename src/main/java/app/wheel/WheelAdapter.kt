/*
 * Base RecyclerView adapter for the wheels. It holds the items, can act endless by mapping
 * positions modulo the list size, and binds each row by the holder's view type, which the subclass
 * constructor fixed. Each bind also schedules an alpha update from the owning wheel's
 * getDistanceFromCenter value.
 */
package app.wheel

import androidx.recyclerview.widget.RecyclerView

abstract class WheelAdapter : RecyclerView.Adapter<WheelViewHolder>() {
    /**
     * Changing this does not notify the list; WheelView.setCircular calls notifyDataSetChanged
     * after setting it.
     */
    var circular = false
        set(value) {
            field = value
        }

    var items: List<Any> = listOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int {
        // In circular mode with a non-empty list the count is Int.MAX_VALUE, so the list seems
        // endless and positions wrap back to items by modulo.
        return if (circular && items.isNotEmpty()) Int.MAX_VALUE else items.size
    }

    override fun onBindViewHolder(holder: WheelViewHolder, position: Int) {
        // Wraps circular positions: with 12 items, position 25 binds item 1. getItemCount is zero
        // for an empty list, so binding is not reached then; a null result just skips the row.
        val item = items.getOrNull(if (circular) position % items.size else position) ?: return
        // The view type decides both the item class and the adapter subclass cast below; a
        // mismatch throws ClassCastException.
        when (holder.viewType) {
            0 -> {
                item as Item
                with(holder.textView) {
                    text = item.text

                    println("POSITTIION $position")
                    val adapter = holder.wheelAdapter as BottomSheetWheelAdapter
                    // Posted to the view's queue, so it runs later; a distance of 0.75 gives alpha
                    // 1 - 0.75 / 1.5 = 0.5.
                    post {
                        alpha =
                            1 - (
                                    (adapter.bottomSheet).wheelView.getDistanceFromCenter() / 1.5f
                                    )
                    }

                }
            }

            1 -> {
                item as GeneralWheelItem
                with(holder.textView) {
                    text = item.text
                    textSize = 20f
                    println("textViewSize ${this.textSize}")
                    val adapter = holder.wheelAdapter as SizedWheelAdapter
                    post {
                        alpha =
                            1 - (
                                    (adapter.source.wheelView).getDistanceFromCenter() / 1.5f
                                    )
                    }
                }
            }

            else -> {
                item as GeneralWheelItem
                with(holder.textView) {
                    text = item.text
                    textSize = 20f
                    println("textViewSize ${this.textSize}")
                    val adapter = holder.wheelAdapter as CustomWheelAdapter
                    post {
                        alpha =
                            1 - (
                                    (adapter.source.wheelView).getDistanceFromCenter() / 1.5f
                                    )
                    }

                }
            }
        }

    }

    override fun onViewRecycled(holder: WheelViewHolder) {
        super.onViewRecycled(holder)
        println("onviewrecycler ${holder.adapterPosition}")
    }
}
