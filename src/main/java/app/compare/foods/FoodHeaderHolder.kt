/*
 * Holds a CompareFoodItemBinding row for a RecyclerView, along with the CompareFoodFragment passed
 * in as its item listener.
 */
package app.compare.foods

import androidx.recyclerview.widget.RecyclerView
import com.dalrivo.technologies.Draleto.refactor.ui.compareFoods.CompareFoodFragment
import com.dalrivo.technologies.Draleto.databinding.CompareFoodItemBinding

class FoodHeaderHolder(
    val binding: CompareFoodItemBinding,
    val itemListener: CompareFoodFragment) : RecyclerView.ViewHolder(binding.root) {
}
