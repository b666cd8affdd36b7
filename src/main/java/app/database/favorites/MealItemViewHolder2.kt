/*
 * Holds one meal row and handles taps on it. The adapter sets item on every bind, and onClick
 * reads it. Tapping a Food logs a "tapFood" event with its name, its brand when not empty and the
 * current search keyword. Every tap then reaches the fragment's onMealItemClicked.
 */
package app.database.favorites

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.DatabaseFragment
import com.dalrivo.technologies.Draleto.databinding.MealItemRowBinding

class MealItemViewHolder2(val adapter: DatabaseAdapter, val binding: MealItemRowBinding, val listener: DatabaseFragment) :
    RecyclerView.ViewHolder(binding.root as ConstraintLayout), View.OnClickListener {

    lateinit var item: MealItem

    init {
        (binding.root as ConstraintLayout).setOnClickListener(this)
    }


    override fun onClick(v: View?) {
        if (item is Food) {
            val foodItem = item as Food
            // A null keyword is logged as an empty query.
            val query = (adapter.viewModel.searchKeyword.value as String?) ?: ""
            try {
                val params = Bundle().apply {
                    putString("name", foodItem.name)
                    foodItem.brand?.let {
                        if (it.isNotEmpty()) putString("brand", it)
                    }
                    putString("query", query)
                }
                Log.d("logEvent", " ========= logevent setTapFood $params =========== ")
                adapter.analytics.eventLogger.logEventWithCheck(params, "tapFood")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // The position is passed plus one, so the first row reports 1.
        listener.onMealItemClicked(item, false, bindingAdapterPosition+1, true)
    }

}
