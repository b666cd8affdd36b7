/*
 * Handles dragging, dropping and swiping for the plan list, and saves a finished reorder. Meal
 * item rows can be dragged up and down. As a row passes others, onMove swaps entries in the
 * fragment adapter's item list, and canDropOver keeps the row off fixed rows and off both ends of
 * the list. onSelectedChanged records that a drag began; when the gesture ends, it walks the
 * adapter items in order, gives each meal item to the meal of the header above it, then dispatches
 * and saves the rebuilt record. onChildDraw paints swipe backgrounds, cancels a pending popup and
 * scrolls near the edges, while cooking mode blocks dragging.
 */
package app.mealplan.listeners

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewConfiguration
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.database.migrations.AppPreferences
import app.utils.deepCopy
import extensions.dpToPx
import app.plan.PlanViewModel
import app.runner.DispatchRunnable
import androidx.core.content.ContextCompat
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.PlanAdapterAddingButtonMealItem
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.PlanAdapterHeaderMeal
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.PlanAdapterMain
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.PlanAdapterMealItem
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import planner.tutorial.PlanFragmentHolder
import java.util.Collections
import app.weight.data.DateUtils
import com.google.common.reflect.collectMealItemsFromMeals
import com.google.common.reflect.findMealOfType

/** Drag, drop and swipe rules for the rows of the plan list. */
class PlanItemTouchCallback(private val context: Context,
                                private val fragmentRef: PlanFragmentHolder,
                                private val sharedPreferencesDraleto: AppPreferences,
                                private val planViewModel: PlanViewModel) : ItemTouchHelper.Callback() {

        /**
         * Set when a swipe is selected and cleared on any other state change; it is only read by
         * the print in isItemViewSwipeEnabled.
         */
        var isSwipping = false


    /**
     * Adapter position recorded when a drag is selected; clearView reads it and puts back -1,
     * which means no drag is under way.
     */
    private var dragStartPosition: Int = -1

    // Flag para asegurar que el popup se cierra solo una vez por arrastre
    private var dragPopupShown: Boolean = false
    /**
     * Distance in pixels that a pointer may travel before it counts as movement; onChildDraw
     * compares the drag offset against it.
     */
    private val touchSlop: Int = ViewConfiguration.get(context).getScaledTouchSlop()


    /**
     * Long-press dragging is off in cooking mode, and onMove checks the same preference, so rows
     * cannot be reordered in that mode.
     */
    override fun isLongPressDragEnabled(): Boolean {
        return !sharedPreferencesDraleto.isCookingMode()
    }



    /**
     * Last DRAG or SWIPE state seen by onSelectedChanged, -1 before any gesture; when a gesture
     * ends, only a DRAG value starts saving the new order.
     */
    var lastActionState: Int = -1


    override fun canDropOver(
        recyclerView: RecyclerView,
        current: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        Log.d("PlanAdapterCurrent", current.toString())
        Log.d("PlanAdapterTarget", target.toString())
        // These rows never accept a dragged item
        if (target is PlanSummaryHolder || target is PlanGoalHolder || target is PlanTitleHolder
            || target is ConstraintItemHolder || target is PlanPromoHolder || target is PlanFooterHolder
            || target is PlanEmptyStateHolder || target is PlanAdviceHolder || target is SuggestionListHolder
            || target is PlanNotesHolder || target is PlanLoadingHolder || target is PlanButtonsHolder
            || target is PlanExtrasHolder
        ) {
            return false
        }
        // With 10 items only positions 1 to 8 pass the check below; with no adapter or items the
        // size is 0, the bound is -1 and every target is refused.
        val list = with(fragmentRef) { fragment.adapter?.planItems?.items } ?: emptyList()
        // Neither the first nor the last position can be a drop target
        return target.bindingAdapterPosition != 0 && target.bindingAdapterPosition < list.size - 1
    }


    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // Fails early while the adapter has no item list yet
        with(fragmentRef) { fragment.adapter?.planItems!! }

        // Only meal item rows can be dragged, and only vertically; every other holder gets no drag
        // direction.
        val dragFlags = if (viewHolder is MealItemViewHolder2) {
            ItemTouchHelper.UP or ItemTouchHelper.DOWN
        } else {
            0
        }
        // Meal item rows and constraint rows may be swiped toward the start, and all other rows
        // have no swipe direction.
        val swipeFlags = if (viewHolder is MealItemViewHolder2) {
            ItemTouchHelper.START
        } else if (viewHolder is ConstraintItemHolder) {
            ItemTouchHelper.START
        } else {
            0
        }
        return makeMovementFlags(dragFlags, swipeFlags)
    }

    override fun isItemViewSwipeEnabled(): Boolean {
       println("isSwipping ${isSwipping}")
        // While this returns false, ItemTouchHelper does not start swipes from touch gestures.
        return false
    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        // Once the drag really moves past the touch slop the meal item popup is cancelled
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && !dragPopupShown) {
            // Straight-line length of the drag offset; for dX 6 and dY 8 it is 10, so the popup is
            // cancelled only if the touch slop is below 10 pixels.
            val distance = Math.sqrt((dX * dX + dY * dY).toDouble()).toFloat()
            if (distance > touchSlop) {
                Log.d("ItemTouchHelper", "Drag threshold exceeded. Dismissing popup.")
                (viewHolder as? MealItemViewHolder2)?.let {
                    Log.d(
                        "MEALITEMMOTION",
                        "onDragStarted: El arrastre FÍSICO ha comenzado. Cancelando popup. UNIQUE ID ${it.mealItem?.uniqueID}"
                    )
                    val adapter = it.adapter
                    // Removing the pending runnable from the row adapter's handler keeps the
                    // delayed popup from showing under a moving item.
                    adapter.popupRunnable?.let { runnable -> adapter.handler.removeCallbacks(runnable) }
                }
                // Marks the cancellation as done so later frames of the same drag skip it;
                // clearView clears the flag again.
                dragPopupShown = true
            }
        }

        // Lógica de auto-scroll
        val scrollThreshold = recyclerView.getHeight() / 10 // Zonas de activación al 10% superior/inferior
        val itemTop = viewHolder.itemView.getTop()
        val itemBottom = viewHolder.itemView.getBottom()

        // With a list 1000 px high the threshold is 100, so an active item whose top is at 80
        // scrolls the list up 20 px on each redraw, and one whose bottom passes 900 scrolls it
        // down.
        if (isCurrentlyActive) {
            if (itemTop < scrollThreshold) {
                // El item está cerca de la parte superior, hacemos scroll hacia arriba.
                recyclerView.scrollBy(0, -20)
            } else if (itemBottom > recyclerView.getHeight() - scrollThreshold) {
                // El item está cerca de la parte inferior, hacemos scroll hacia abajo.
                recyclerView.scrollBy(0, 20)
            }
        }

        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && isCurrentlyActive) {
            println("Swipe started: Disabling ViewPager2")
        }

        val itemView: View = viewHolder.itemView

        // A negative dX means the row is pulled toward the start, so the strip it uncovers at the
        // right edge is painted red with a delete icon.
        if (dX < 0) { // Swiping to the left

            val deleteIcon: Drawable =
                ContextCompat.getDrawable(fragmentRef.fragment.requireContext(), R.drawable.ic_delete)!!

            val background = ColorDrawable(Color.parseColor("#ff0000"))
            val backgroundCornerOffset = 15

            // Centres the icon vertically; a row 200 px high with a 48 px icon gives a margin of
            // 76.
            val iconMargin = (itemView.height - deleteIcon.intrinsicHeight) / 2


            // Draw the red delete background
            background.setBounds(
                itemView.right + dX.toInt(), itemView.top, itemView.right,
                itemView.bottom - backgroundCornerOffset
            )
            // Calculate position of delete icon
            deleteIcon.setBounds(
                itemView.right - iconMargin - deleteIcon.intrinsicWidth - 60,
                itemView.top + iconMargin + 5,
                itemView.right - iconMargin - 90,
                itemView.bottom - iconMargin - 20
            )


            background.draw(c)

            // Draw the delete icon
            deleteIcon.draw(c)


        } else if (dX > 0) {
            // A positive dX uncovers a yellow strip from the left edge, with the edit label drawn
            // 30 dp below the top of the row.
            val paint = Paint()
            paint.color = Color.WHITE
            paint.textSize = 14.dpToPx().toFloat()

            val background = ColorDrawable(Color.parseColor("#ffc300"))


            // Draw the yellow edit background
            background.setBounds(
                itemView.left, itemView.top, itemView.left + dX.toInt(),
                itemView.bottom - 15
            )
            background.draw(c)
            //first x draw cordinate , second y draw cordinate
            c.drawText(
                fragmentRef.fragment.getString(R.string.edit),
                (itemView.left + 20).toFloat(),
                itemView.top.toFloat() + 30.dpToPx(),
                paint
            )

        }

        // The base implementation moves the item view by dX and dY, which uncovers the backgrounds
        // painted underneath.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }

    /**
     * Returns true whenever cooking mode is off, so ItemTouchHelper treats the move as done even
     * when no branch swapped anything.
     */
    override fun onMove(recyclerView: RecyclerView, source: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {

        println("adapter position${source.adapterPosition}")
        println("bindingadapter position ${source.bindingAdapterPosition}")

        if(sharedPreferencesDraleto.isCookingMode()){
           return false
      }
        var endPosition = target.bindingAdapterPosition
        var startPosition = source.bindingAdapterPosition


        with(fragmentRef){
        println("starPosition ->" + startPosition + " " + fragment.dailyRecord!!.dailyRecordID)
        // Throws if the daily record, the adapter or its items are null, or if the target row is
        // not a PlanAdapterMain.
        val endFinalItem = fragment.adapter?.planItems!!.items[endPosition] as PlanAdapterMain
        println("endFinalPositiuon $endPosition finalItem ${endFinalItem.javaClass}")

        if (endPosition > 0) {
            if (endFinalItem is PlanAdapterHeaderMeal) {
                Collections.swap(fragment.adapter?.planItems!!.items, startPosition, endPosition)
                fragment.adapter?.notifyItemMoved(startPosition, endPosition)
            } else if (endFinalItem is PlanAdapterMealItem) {
                println(
                    "startPosition " + startPosition
                            + " endPosition " + endPosition
                )
                Collections.swap(fragment.adapter?.planItems!!.items, startPosition, endPosition)
                fragment.adapter?.notifyItemMoved(startPosition, endPosition)
            } else if (endFinalItem is PlanAdapterAddingButtonMealItem) {

                // Bubble the item step by step until it sits right after the adding button
                endPosition += 1
                // Example: start 3, adding button at 5, end becomes 6; the swaps (3,4), (4,5) and
                // (5,6) leave the dragged item at 6 and the button at 4.
                while (startPosition < endPosition) {
                    Collections.swap(
                        fragment.adapter?.planItems!!.items,
                        startPosition, ++startPosition
                    )
                    fragment.adapter?.notifyItemMoved(startPosition - 1, startPosition)
                }
            }
        }}
        return true
    }



    /**
     * Only START swipes on meal item rows act: the row is removed from the adapter, then its meal
     * is found by comparing each meal's model ID with the item's mealUID.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        val position = viewHolder.bindingAdapterPosition

        with(fragmentRef){
        when (direction) {
            ItemTouchHelper.START -> {
                val itemAtSwipedPosition: Any? = fragment.adapter!!.planItems.items.toList()[position]
                if (itemAtSwipedPosition is PlanAdapterMealItem) {

                    fragment.adapter?.removeMealItem(itemAtSwipedPosition.mealItemAdapter.mealItem)
                    val selectResult: Meal? =
                        fragment.dailyRecord!!.mealProgress.meals.stream()
                            .filter { meal1: Meal ->
                                meal1.toMealModel(
                                    fragment.mUserViewModel!!.getUserID(),
                                    fragment.dailyRecord!!.dailyRecordID
                                )
                                    .mealID == itemAtSwipedPosition.mealItemAdapter.mealItem.mealUID
                            }
                            .findFirst().orElse(null)


                    // If no meal matches, the row is already gone from the adapter but no delete
                    // is requested; the result passed to the delete callback is ignored.
                    if (selectResult != null) {
                        fragment.recordViewModel.deleteMealItem(
                            Pair(itemAtSwipedPosition.mealItemAdapter.mealItem, selectResult),
                            DateUtils.startOfDay(fragment.dailyRecord!!.realRegistrationDate)
                        ) { result: String? -> }
                    }
                }
            }

            else -> {
            }
        }

    }
}


    /**
     * Resets the drag state and restores the meal item background when the gesture ends.
     */
    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        Log.d("onClearedView",  "onClearedView")
        // Resetear el flag al soltar el item
        dragPopupShown = false
        // The base call runs first so the view's translation is reset before the flag and start
        // position are cleared.
        val endPos = viewHolder.bindingAdapterPosition
        val startPos = dragStartPosition
        dragStartPosition = -1


        // Only meal item rows get the normal background back, which replaces the drag colour set
        // in onSelectedChanged.
        if (viewHolder is MealItemViewHolder2) {
            val viewItemMealItem = viewHolder
            viewItemMealItem.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.background_item_view))
        }
    }


    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        with(fragmentRef){
        // Called with DRAG or SWIPE when a gesture picks up a row, and with another state when it
        // ends; a finished drag is saved in that last branch.
        when (actionState) {
            ItemTouchHelper.ACTION_STATE_DRAG -> {
                Log.d("DragTest", "Start to drag: $actionState")
                println("Se esta arrastrando")
                // The drag state and start position are recorded only when the row contains the
                // clayoutView_letter layout, so a drag of any other row is not saved when it ends.
                viewHolder?.itemView?.findViewById<ConstraintLayout?>(R.id.clayoutView_letter)?.let { view ->
                    view.context?.getColor(R.color.dragged_item_background)
                        ?.let { viewHolder.itemView.setBackgroundColor(it) }
                    lastActionState = actionState
                    dragStartPosition = viewHolder.bindingAdapterPosition
                }
            }

            ItemTouchHelper.ACTION_STATE_SWIPE -> {
                Log.d("DragTest", "Start to swipe: $actionState")
                isSwipping = true
                lastActionState = actionState
            }

            else -> {
                Log.d("DragTest", "End action: $actionState")
                isSwipping = false

                // After a drag the new order of the adapter is written into a copy of the daily record
                if (lastActionState == ItemTouchHelper.ACTION_STATE_DRAG) {

                    println("No son iguales las listas ${lastActionState}")
                    // The new order is rebuilt on the copy from deepCopy, and that copy is then
                    // dispatched and saved.
                    val currentList = fragment.dailyRecord!!.deepCopy()


                    val items = fragment.adapter?.planItems!!.items
                    // meal of the last header seen, it receives the meal items that follow it
                    var meal: Meal? = null
                    var order = 0

                    // Example: header Breakfast, items A and B, header Lunch, item C gives A order
                    // 0, B order 1 and C order 0, and each item's mealUID is built again for the
                    // meal of its current header.
                    for (i in items) {
                        if (i is PlanAdapterHeaderMeal) {
                            // the copied meal of this header loses its items and is refilled below
                            meal = currentList.mealProgress.meals.findMealOfType((i as PlanAdapterHeaderMeal?)!!.getHeaderMeal().meal.javaClass.kotlin)
                            if (meal != null) {
                                meal.deleteMealItems()
                            }//reset the item order
                            order = 0
                            // From here on, meal is the header's own meal, used to build the
                            // mealUID; the matching meal in the copy is looked up again by class
                            // when the item is added.
                            meal =
                                (i as PlanAdapterHeaderMeal?)!!.getHeaderMeal().meal
                        }


                        if (i is PlanAdapterMealItem) {
                            if (fragment.mUserViewModel == null
                                || fragment.recordViewModel.dailyRecordByDate.value == null
                                || meal == null
                            ) {
                                // Leaves the whole method, so nothing is posted or saved when the
                                // user view model, the record for the date or a header above the
                                // item is missing.
                                return
                            }
                            i.mealItemAdapter.mealItem.mealUID =
                                Meal.generateMealUID(
                                    fragment.mUserViewModel!!.getUserID(),
                                    meal,
                                    fragment.recordViewModel.dailyRecordByDate.value!!
                                        .realRegistrationDate
                                )


                            if (i.mealItemAdapter.mealItem is Recipe) {
                                // Foods inside a recipe take the recipe's new mealUID, so they
                                // stay with the moved recipe.
                                for (f in (i.mealItemAdapter.mealItem as Recipe).foods) {
                                    f.mealUID = (i.mealItemAdapter.mealItem.mealUID)
                                }
                            }
                            i.mealItemAdapter.mealItem.order = order
                            order = order + 1
                            var meals = currentList.mealProgress.meals
                            val targetMeal = meals.findMealOfType(meal.javaClass.kotlin)
                            targetMeal?.addMealItems(
                                arrayListOf(i.mealItemAdapter.mealItem)
                            )

                        }//meal item
                    }

                    // Needs a looper on the current thread; the dispatch runs 300 ms later, while
                    // updatePlan gets every meal item of the copy right away.
                    val handler = Handler(Looper.myLooper()!!)
                    val runnable = DispatchRunnable(
                        currentList,fragment,8
                    )
                    handler.postDelayed(runnable, 300)

                    fragment.recordViewModel.updatePlan(currentList.mealProgress.meals.collectMealItemsFromMeals())
                }
            }
        }

    }}

}
