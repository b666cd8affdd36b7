package app.wheel.picker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

/**
 * The rows of a WheelPickerView: each item is bound into a view inflated from [customLayoutId]
 * by the subclass's onBindViewHolder(holder, item).
 */
abstract class CustomWheelAdapter<T>(@LayoutRes val customLayoutId: Int) :
    RecyclerView.Adapter<CustomWheelAdapter.CustomViewHolder>() {

    private var rows: List<T> = emptyList()

    val items: List<T> get() = rows

    /** Replaces every row. */
    fun setItems(items: List<T>) {
        rows = items
        notifyDataSetChanged()
    }

    abstract fun onBindViewHolder(holder: CustomViewHolder, item: T)

    override fun getItemCount(): Int = rows.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomViewHolder =
        CustomViewHolder(LayoutInflater.from(parent.context).inflate(customLayoutId, parent, false))

    override fun onBindViewHolder(holder: CustomViewHolder, position: Int) {
        onBindViewHolder(holder, item = rows[position])
    }

    class CustomViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun <V : View> getView(@IdRes id: Int): V = itemView.findViewById<V>(id)!!
    }
}
