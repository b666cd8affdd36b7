/*
 * Row holder whose view type is fixed by which adapter's constructor is called: 0 bottom sheet, 1
 * sized, 2 custom; WheelAdapter branches on it when binding.
 */
package app.wheel

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalrivo.technologies.Draleto.R

class WheelViewHolder private constructor(
    val viewType: Int,
    val wheelAdapter: WheelAdapter,
    itemView: View,
) : RecyclerView.ViewHolder(itemView) {
    constructor(wheelAdapter: BottomSheetWheelAdapter, itemView: View) : this(
        0,
        wheelAdapter,
        itemView
    )

    constructor(wheelAdapter: SizedWheelAdapter, itemView: View) : this(
        1,
        wheelAdapter,
        itemView
    )

    constructor(wheelAdapter: CustomWheelAdapter, itemView: View) : this(
        2,
        wheelAdapter,
        itemView
    )

    /**
     * The !! fails at creation if the inflated layout lacks textWormView.
     */
    val textView: TextView = itemView.findViewById<TextView>(R.id.textWormView)!!
}
