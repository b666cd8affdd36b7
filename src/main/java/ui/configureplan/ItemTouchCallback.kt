package ui.configureplan

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.configurePlan.NumberOfMealsFragment
import java.util.Collections

/**
 * Dragging a meal row up or down on the number-of-meals screen moves that meal in the day: the
 * rows swap and every meal's order becomes its new row (the entries are the working user's own,
 * so the change is saved with the proportions). Rows can't be swiped away.
 */
class ItemTouchCallback(private val fragment: NumberOfMealsFragment) :
    ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        val adapter = fragment.mealsAdapter ?: return false
        val from = viewHolder.bindingAdapterPosition
        val to = target.bindingAdapterPosition
        if (from == RecyclerView.NO_POSITION || to == RecyclerView.NO_POSITION) return false
        Collections.swap(adapter.meals, from, to)
        adapter.meals.forEachIndexed { index, meal -> meal.order = index }
        adapter.notifyItemMoved(from, to)
        fragment.hasChanges = true
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) = Unit
}
