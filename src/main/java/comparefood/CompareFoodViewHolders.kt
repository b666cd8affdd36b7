package comparefood

import adapters.MultiViewAdapter
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalrivo.technologies.Draleto.databinding.AddFoodBinding
import com.dalrivo.technologies.Draleto.databinding.ItemBinding
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.compareFoods.CompareFoodFragment

/** The rows of the compare-foods header list (MultiViewAdapter type 1); ordinals are the view types. */
enum class CompareFoodViewType { TITLE, COMPARE, ADD_FOOD }

/** The title row; it binds nothing. */
class TitleViewHolder(view: View) : RecyclerView.ViewHolder(view)

/** A compared food: brand, cooking state, name and its remove button. */
class CompareFoodViewHolder(
    val adapter: MultiViewAdapter,
    val binding: ItemBinding,
    val fragment: CompareFoodFragment,
) : RecyclerView.ViewHolder(binding.root) {
    /** English puts the cooking state before the food word ("Raw food"); other languages after it. */
    fun isStateFirst(): Boolean = (adapter.host as User).language == "EN"
}

/** The "add food" row. */
class AddFoodViewHolder(val binding: AddFoodBinding, val fragment: CompareFoodFragment) : RecyclerView.ViewHolder(binding.root)
