/*
 * Row holder for a favorited meal item that reports taps to the DatabaseFragment as a favorite
 * click with a one-based position.
 */
package app.database.favorites

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.DatabaseFragment
import com.dalrivo.technologies.Draleto.databinding.MealItemRowBinding

class FavoriteMealItemViewHolder(
    val adapter: FavoritesAdapter,
    val binding: MealItemRowBinding,
    val listener: DatabaseFragment
) :
    RecyclerView.ViewHolder(binding.root as ConstraintLayout), View.OnClickListener {
    lateinit var item: MealItem

    init {
        (binding.root as ConstraintLayout).setOnClickListener(this)
    }

    override fun onClick(view: View) {
        // One-based: the first row reports 1, and a holder with no adapter position (NO_POSITION,
        // -1) reports 0.
        val myPosition = bindingAdapterPosition + 1
        listener.onMealItemClicked(
            item = item,
            isFavorite = true,
            myPosition,
            isFromEditFavorites = false
        )
    }
}
