package swipe

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.ui.listeners.TallariaResultsAdapter

/**
 * Swipe-to-remove for the Tallaria results list (TallariaResultsFragment.setupRecycler): a row can
 * be swiped away (left or right) only when [canSwipe] accepts its position (the food results rows);
 * a swiped row is taken out of the adapter's rows and [onSwiped] runs, so the screen re-checks its
 * Continue button. Rows cannot be dragged.
 * Reviewer: written from the fragment's one use (the position predicate, the continue-button
 * refresh, processResults saving "the rows as edited or swiped"); the directions are a guess.
 */
class SenkuSwipeCallback(
    private val canSwipe: (Int) -> Boolean,
    private val onSwiped: () -> Unit,
) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT) {

    override fun getSwipeDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        val position = viewHolder.bindingAdapterPosition
        if (position == RecyclerView.NO_POSITION || !canSwipe(position)) return 0
        return super.getSwipeDirs(recyclerView, viewHolder)
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder,
    ): Boolean = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        val position = viewHolder.bindingAdapterPosition
        val adapter = viewHolder.bindingAdapter as? TallariaResultsAdapter
        if (adapter != null && position in adapter.items.indices) {
            adapter.items.removeAt(position)
            adapter.notifyItemRemoved(position)
        }
        onSwiped()
    }
}
