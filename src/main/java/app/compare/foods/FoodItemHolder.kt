/*
 * Holds a FoodItemBinding row, the adapter that created it and the CompareFoodFragment used as its
 * listener.
 */
package app.compare.foods

import androidx.recyclerview.widget.RecyclerView
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.compareFoods.CompareFoodFragment
import com.dalrivo.technologies.Draleto.databinding.FoodItemBinding
import adapters.MultiViewAdapter

class FoodItemHolder(
    val userHolder: MultiViewAdapter,
    val binding: FoodItemBinding,
    val itemListener: CompareFoodFragment) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Casts the adapter's extra to User, throwing if it is anything else, and compares the
     * language exactly with "EN".
     */
    inline val isEnglish
        get() = (userHolder.extra as User).language == "EN"

}
