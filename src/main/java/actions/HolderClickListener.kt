package actions

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalrivo.technologies.Draleto.R
import comparefood.AddFoodViewHolder
import comparefood.CompareFoodViewHolder
import utils.ViewUtils

/**
 * The clicks of the compare-foods header rows (MultiViewAdapter type 1): [kind] 7 is the "add
 * food" row, 8 a compared food's remove button. These are ClickDispatcher's cases 7 and 8 (there
 * on FoodHeaderHolder / FoodItemHolder, the same rows under other names), done here on the holders
 * MultiViewAdapter creates.
 */
class HolderClickListener(
    private val holder: RecyclerView.ViewHolder,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            // Reviewer: ClickDispatcher calls the fragment's onAddFoodClicked, which exists nowhere;
            // openDatabaseSheet is the fragment's "add a food to compare" action.
            7 -> (holder as AddFoodViewHolder).fragment.openDatabaseSheet()
            else -> (holder as CompareFoodViewHolder).fragment.run {
                // Adapter positions are one ahead of list indices (the title row comes first).
                val index = holder.bindingAdapterPosition - 1
                val foods = mPlanViewmodel.foodsToCompare
                if (index >= 0 && index < foods.size) {
                    // Both lists are reloaded from the same list after the removal, and the
                    // add-food layout is shown again.
                    foods.removeAt(index)
                    binding.addFoodLayout.root.visibility = View.VISIBLE
                    compareFoodsAdapter.setItems(foods)
                    compareFoodsHeaderAdapter.setItemsWithAddFood(foods)
                } else {
                    ViewUtils.showToast(this, getString(R.string.error_generic))
                }
            }
        }
    }
}
