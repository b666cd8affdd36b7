package app.products

import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.recipes.MultiTypeAdapter
import com.dalrivo.technologies.Draleto.databinding.CalendarBinding

/**
 * A product row of MultiTypeAdapter (view type 1): check icon, title, subtitle and monthly price.
 * The row's binding is the shared CalendarBinding built with (root, checkIcon, subtitle, price,
 * title); the names below are the ones the adapter binds the row by.
 */
class ProductViewHolder(
    val adapter: MultiTypeAdapter,
    val binding: CalendarBinding
) : RecyclerView.ViewHolder(binding.root) {

    val CalendarBinding.priceTextView: AppCompatTextView get() = price
    val CalendarBinding.subtitleTextView: AppCompatTextView get() = subtitle
    val CalendarBinding.titleTextView: AppCompatTextView get() = title
    val CalendarBinding.rootView: ViewGroup get() = root
}
