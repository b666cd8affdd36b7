/*
 * Handles touches for two kinds of plan rows, chosen by mode. Mode 0 serves meal item rows of
 * MealPlanBuilderAdapter, and every other mode serves meal headers of PlanRecyclerAdapter. For
 * meal items, the view's tag carries the down time: later moves turn a long hold into a drag, and
 * the release opens the item. For headers, the down coordinates, the pending long-press runnable
 * and the last click time are fields on the adapter, so every header row of that adapter shares
 * them. A header's release is debounced and then starts the add-meal flow.
 */
package app.plan.recipe

import android.os.SystemClock
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.recyclerview.widget.RecyclerView
import app.mealplan.listeners.HeaderMealViewHolder
import app.mealplan.listeners.PlanRecyclerAdapter
import app.runner.DispatchRunnable
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseUtils
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass.HeaderMeal
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass.MealItemAdapter
import java.util.Date
import kotlin.math.abs
import app.weight.data.DateUtils

class MealTouchListener(
    val parent: RecyclerView.Adapter<*>,
    val holder: RecyclerView.ViewHolder,
    val item: Any,
    val mode: Int
) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (mode == 0) {
            val adapter = parent as MealPlanBuilderAdapter
            val viewHolder = holder as MealItemViewHolder2
            val mealItemAdapter = item as MealItemAdapter
            // Down, move, up and cancel all return true, which consumes them, so the view's own
            // onTouchEvent and any OnClickListener on it do not run for these rows.
            return when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    println("MAINDASHBOARD action down")
                    // The move branch casts the tag to Long, so it depends on this down having
                    // been seen on the same view.
                    v.tag = System.currentTimeMillis()
                    true
                }
                MotionEvent.ACTION_MOVE -> {
                    println("MAINDASHBOARD action move")
                    val downTime = v.tag as Long
                    // For example, with a long-press timeout of 500 ms, a move 600 ms after down
                    // starts the drag and a move at 300 ms does not.
                    val currentTime = System.currentTimeMillis()
                    println("longPressTimeout ${ViewConfiguration.getLongPressTimeout()}")
                    println("dowonTime $downTime")
                    // Every move after the hold reaches the system long-press timeout calls startDrag on
                    // the item touch helper again.
                    if (currentTime - downTime >= ViewConfiguration.getLongPressTimeout()) {
                        println("Long press deduced from touch listener")
                        adapter.itemTouchHelper?.startDrag(viewHolder)
                    }
                    true
                }
                MotionEvent.ACTION_UP -> {
                    println("MAINDASHBOARD action up")
                    // Uses the same date gate as MealItemClickListener before calling
                    // onMealItemClicked.
                    if (adapter.viewModel.registrationRecordState.flow.value != null) {
                        val date = adapter.viewModel.selectedDateFlow.value!! as Date
                        val allowed = BaseUtils.compareToNow(DateUtils.startOfDay(date)) >= 0
                        if (allowed) adapter.onMealItemClick?.onMealItemClicked(mealItemAdapter.mealItem)
                    }
                    true
                }
                MotionEvent.ACTION_CANCEL -> {
                    println("MAINDASHBOARD action cancel")
                    true
                }
                else -> false
            }
        }

        // Every mode other than 0 reaches this point, so the header adapter, holder and HeaderMeal
        // types are required.
        val adapter = parent as PlanRecyclerAdapter
        val headerHolder = holder as HeaderMealViewHolder
        val headerMeal = item as HeaderMeal
        val handler = adapter.handler
        return when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                Log.d("HEADERMEAL", "ACTION_DOWN ADD BUTTON")
                adapter.downRawX = event.rawX
                adapter.downRawY = event.rawY
                // isPressed keeps a second long-press runnable from being scheduled while a press
                // is already active.
                if (!headerHolder.isPressed) {
                    headerHolder.isPressed = true
                    // This DispatchRunnable in mode 5 runs after adapter.longPressDelay unless a
                    // move past the touch slop removes it first.
                    val pending = DispatchRunnable(headerHolder, adapter, headerMeal, 5)
                    adapter.pendingLongPress = pending
                    handler.postDelayed(pending, adapter.longPressDelay)
                }
                true
            }
            MotionEvent.ACTION_UP -> {
                val elapsedRealtime = SystemClock.elapsedRealtime()
                // For example, with clickDebounceMs 500 and lastClickTime 10000, an up at 10300
                // only clears the pressed state. An up at 10600 is handled and becomes the new
                // lastClickTime.
                if (elapsedRealtime - adapter.lastClickTime < adapter.clickDebounceMs) {
                    Log.d("DEBOUNCE", "Acci\u00f3n ignorada por ser demasiado r\u00e1pida.")
                    headerHolder.isPressed = false
                    headerHolder.updatePressedState()
                } else {
                    adapter.lastClickTime = elapsedRealtime
                    Log.d("HEADERMEAL", "ACTION_UP ADD BUTTON")
                    headerHolder.isPressed = false
                    headerHolder.updatePressedState()
                    val viewModel = adapter.viewModel
                    if (viewModel.dailyRecordFlow.value != null) {
                        val popupWindow = headerHolder.popupWindow
                        // A new add-meal flow is not started while the holder's popup is showing.
                        if (popupWindow == null || !popupWindow.isShowing) {
                            val meals = (viewModel.dailyRecordFlow.value!! as DailyRecord).fetchMealSort(adapter.context)
                            // Looks up this header's meal in the day's sorted meals by meal type
                            // id, which gives -1 when it is absent.
                            val index = meals.indexOfFirst { it.mealTypeModel.id == headerMeal.meal.mealTypeModel.id }
                            val tutorialFragment = adapter.tutorialFragment
                            // Opens the meal before this one when there is one, otherwise this meal
                            if (index != -1 && index > 0) {
                                // For example, with meals sorted breakfast, lunch, dinner, the
                                // lunch header (index 1) opens breakfast. The breakfast header
                                // (index 0) or a missing meal opens the header's own meal.
                                tutorialFragment?.onAddMealClick(meals[index - 1])
                            } else {
                                tutorialFragment?.onAddMealClick(headerMeal.meal)
                            }
                        }
                    }
                }
                true
            }
            MotionEvent.ACTION_MOVE -> {
                // The distances use raw screen coordinates measured from the down position stored
                // on the adapter. Beyond touchSlop on either axis, the gesture counts as a scroll.
                val dx = abs(event.rawX - adapter.downRawX)
                val dy = abs(event.rawY - adapter.downRawY)
                val touchSlop = headerHolder.touchSlop
                if (dx > touchSlop || dy > touchSlop) {
                    Log.d("MEALITEMMOTION", "Scroll detectado. Cancelando todo. ")
                    val pending = adapter.pendingLongPress
                    if (pending != null) {
                        // Only the pending long press is removed; the pressed state stays set
                        // until up or cancel.
                        handler.removeCallbacks(pending)
                    }
                }
                // Returns false so the move falls through to the view's own touch handling.
                false
            }
            MotionEvent.ACTION_CANCEL -> {
                // Restores the unpressed look when the gesture is taken away, for example by a
                // scrolling parent.
                headerHolder.isPressed = false
                headerHolder.updatePressedState()
                true
            }
            else -> false
        }
    }
}
