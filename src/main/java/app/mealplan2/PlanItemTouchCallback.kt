/*
 * Handles drag-to-reorder and swipe gestures on the day plan list held by controller.model's
 * dayAdapter. That adapter's flat items list mixes meal headers, meal item rows and per-meal
 * adding buttons. ItemTouchHelper asks getMovementFlags and canDropOver which rows may move and
 * where, and onMove swaps entries in the adapter list as the finger passes rows. When a drag ends,
 * onSelectedChanged rebuilds the daily record from the new list order; onSwiped either deletes an
 * item or asks for replacements. The actionState field carries the kind of gesture from its start
 * to the idle callback.
 */
package app.mealplan2

import app.plan.recipe.MealItemViewHolder2
import app.mealplan.ModelHolder
import app.mealplan.MealPlanBuilderViewModel
import app.database.migrations.AppPreferences
import utils.deepCopy
import utils.sp

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.util.Log

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.QuickItem
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.PlanAdapterAddingButtonMealItem
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.PlanAdapterHeaderMeal
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.PlanAdapterMain
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.PlanAdapterMealItem
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass.MealItemAdapter
import app.weight.data.DateUtils
import com.google.common.reflect.collectMealItemsFromMeals
import com.google.common.reflect.findMealOfType

/**
 * Callback for an ItemTouchHelper whose list callbacks read the adapter list and the record
 * through controller.model on every call, so positions always index the adapter's current items
 * list. Dragging is turned off while the preferences report cooking mode.
 */
class PlanItemTouchCallback(
    private val context: Context,
    private val controller: ModelHolder,
    private val sharedPreferencesDraleto: AppPreferences,
    mealPlanBuilderViewModel: MealPlanBuilderViewModel
) : ItemTouchHelper.Callback() {
    /**
     * Kind of the last gesture start: -1 until a swipe starts or a drag starts on a row with the
     * meal item layout, then ACTION_STATE_SWIPE or ACTION_STATE_DRAG. onSelectedChanged reads it
     * at idle to decide whether to write the list order back, and does not reset it there.
     */
    private var actionState = -1
     /**
      * True from the start of a swipe until the helper returns to idle; in this class it is only
      * read for logging.
      */
     var isSwiping = false


    /**
     * Judges a drop only by the target row. It refuses the first header in the list, any adding
     * button with the same meal type as the first adding button, and any other row at position 0
     * or at the last position. Example: with [Header(breakfast), item, AddButton(breakfast),
     * Header(lunch), item, AddButton(lunch)], a row cannot be dropped on Header(breakfast) or
     * AddButton(breakfast), but can be dropped on Header(lunch) or AddButton(lunch).
     */
    override fun canDropOver(
        recyclerView: RecyclerView,
        current: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        Log.d("PlanAdapterCurrent", "$current")
        Log.d("PlanAdapterTarget", "$target")
        val planBuilderFragment = controller.model

        // The !! throws if no adapter is set, so this relies on the adapter existing while a drag
        // runs.
        val items = planBuilderFragment.dayAdapter?.adapterItems!!.items
        // Despite its name, this holds the target's position, not the dragged row's.
        val draggedPosition = target.bindingAdapterPosition
        val draggedItem = items[draggedPosition]
        if (draggedItem is PlanAdapterHeaderMeal) {
            val dragableMealtypeId = (items[draggedPosition] as PlanAdapterHeaderMeal).headerMeal.meal.mealTypeModel.id
            val firstHeader = items.filterIsInstance<PlanAdapterHeaderMeal>().firstOrNull()
            if (firstHeader != null && firstHeader.headerMeal.meal.mealTypeModel.id == dragableMealtypeId) {
                return false
            }
        }
        else if(items[draggedPosition] is PlanAdapterAddingButtonMealItem ){

            val dragableMealtypeId = (items[draggedPosition] as PlanAdapterAddingButtonMealItem).addingMealItemButton.meal.mealTypeModel.id
            // Compared by meal type id, so every adding button of the first button's type is
            // refused, not only the first button itself.
            val firstHeader = items.filterIsInstance<PlanAdapterAddingButtonMealItem>().firstOrNull()
            if (firstHeader != null && firstHeader.addingMealItemButton.meal.mealTypeModel.id == dragableMealtypeId) {
                return false
            }
        }else{
            // Rows that are neither headers nor adding buttons are protected at the very top and
            // at the last row.
            if (target.bindingAdapterPosition == 0) return false
            if (draggedPosition >= (items.size -1)) return false

        }

        return true
    }

    /**
     * Runs when the gesture on a row ends. It restores the card background that onSelectedChanged
     * switched to the focus colour when the drag began.
     */
    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        println("onClearedView")
        if (viewHolder is MealItemViewHolder2) {


            viewHolder.itemView.setBackgroundColor(ContextCompat.getColor(
                context,
                R.color.cardbackground))
        }


    }

    /**
     * Every row can be dragged up and down; only the swipe directions vary. A PlanAdapterMealItem
     * holding a QuickItem swipes only START, the delete direction in onSwiped. Other
     * MealItemViewHolder2 rows swipe START and END, and any other holder cannot be swiped.
     */
    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ):  Int {
        val planBuilderFragment = controller.model // Instancia de tu fragmento

        val initialFlags   = if (viewHolder is MealItemViewHolder2) {

            // A holder with no bound position (-1) gets START only without touching the list,
            // since there is no index to read.
            val itemPosition = if(viewHolder.bindingAdapterPosition != -1) viewHolder.bindingAdapterPosition  else return ItemTouchHelper.Callback.makeMovementFlags(
                ItemTouchHelper.UP or ItemTouchHelper.DOWN,
                ItemTouchHelper.START
            )
            val mealItemAdapter = planBuilderFragment.dayAdapter!!.adapterItems.items[itemPosition]

            if (mealItemAdapter is PlanAdapterMealItem) {

                when (mealItemAdapter.mealItemAdapter.mealItem) {
                    is QuickItem -> {
                        ItemTouchHelper.START
                    }

                    else ->{
                        ItemTouchHelper.START or ItemTouchHelper.END
                    }

                }
            } else {
                ItemTouchHelper.START or ItemTouchHelper.END // En otros casos, movimiento vertical y horizontal
            }

        } else {
            0 // No permitir swipe si no es un item
        }
        return ItemTouchHelper.Callback.makeMovementFlags(
            ItemTouchHelper.UP or ItemTouchHelper.DOWN,
            initialFlags
        )
    }
    /**
     * onMove checks the same cooking-mode flag.
     */
    override fun isLongPressDragEnabled(): Boolean {
        return !sharedPreferencesDraleto.isCookingMode()

    }

    /**
     * Returning false stops the helper from starting swipes through its own gesture detection. The
     * swipe flags only take effect for swipes started another way.
     */
    override fun isItemViewSwipeEnabled(): Boolean {
        println("isSwipping ${isSwiping}")
        return false
    }

    /**
     * Runs on every frame while a row moves. It auto-scrolls first, then paints the strip revealed
     * behind a swiped row, then lets super apply the dX/dY translation so the row follows the
     * finger.
     */
    override fun onChildDraw(
        canvas: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        // Each edge zone is a tenth of the list height. For a 1000 px list, a row whose top is
        // above 100 px scrolls the list up, and a row whose bottom is below 900 px scrolls it
        // down.
        val swipeThreshold = 10 // Ancho de la zona sensible a los bordes

        // Verificar si el dedo está cerca del borde superior o inferior del RecyclerView
        val topThreshold = recyclerView.height / swipeThreshold
        val bottomThreshold = recyclerView.height - (recyclerView.height / swipeThreshold)

        val viewTop = viewHolder.itemView.top
        val viewBottom = viewHolder.itemView.bottom

        // Scrolling moves a fixed 20 px per frame, so it continues as long as the row stays in a
        // zone. It stops during the settle animation, when isCurrentlyActive is false.
        if (isCurrentlyActive) {
            // Si el dedo está cerca del borde superior, hacer scroll hacia arriba
            if (viewTop < topThreshold) {
                recyclerView.scrollBy(0, -20)


            }
            // Si el dedo está cerca del borde inferior, hacer scroll hacia abajo
            else if (viewBottom > bottomThreshold) {
                recyclerView.scrollBy(0, 20)
            }
        }

        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && isCurrentlyActive) {
            println("Swipe started: Disabling ViewPager2")
        }

        val itemView = viewHolder.itemView

        // A swipe towards the start (negative dX) reveals a red strip growing leftwards from the
        // right edge, with the delete icon on it. The strip ends 15 px above the row bottom.
        if (dX < 0) {

            val icon = ContextCompat.getDrawable(context, R.drawable.delete_icon_svg)!!
            val background = ColorDrawable(Color.parseColor("#ff0000"))

            val iconMargin = (itemView.height - icon.intrinsicHeight) / 2
            background.setBounds(
                itemView.right + dX.toInt() ,
                itemView.top,
                itemView.right,
                itemView.bottom -15
            )  // Fondo de la zona de swipe
            background.draw(canvas)
            // The icon's bounds depend only on the row size and fixed offsets, not on dX, so the
            // widening strip uncovers it.
            icon.setBounds(
                itemView.right - iconMargin - icon.intrinsicWidth-60,
                itemView.top + iconMargin+5,
                itemView.right - iconMargin -90,
                itemView.bottom - iconMargin-20
            ) // Posiciona el ícono
            icon.draw(canvas)
        } else if (dX > 0) {

            // A swipe towards the end reveals a yellow strip from the left edge with the search
            // label, matching the replacement search in onSwiped.
            val text = context.getString(R.string.search)
            val paint = Paint().apply {
                color = Color.WHITE
                textSize = 14.sp.toFloat() // Ajusta el tamaño según sea necesario
            }
            val textX = itemView.left + 20 // Alinear el texto al inicio de la izquierda
            // The baseline sits near the vertical middle: half the row height, minus the font
            // descent, plus 40% of the text size.
            val textY = itemView.top + (itemView.height / 2) - paint.descent() + (paint.textSize * 0.4).toInt() // Alineación vertical

            val background = ColorDrawable(Color.parseColor("#ffc300"))


            background.setBounds(itemView.left, itemView.top, itemView.left+ dX.toInt()  , itemView.bottom-15)  // Fondo de la zona de swipe
            background.draw(canvas)
            canvas.drawText(text, textX.toFloat(), textY.toFloat(), paint)

        }


        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }

    /**
     * Called each time the dragged row passes over a target that canDropOver accepted. It swaps
     * the two entries in the adapter list and notifies a move so the RecyclerView animates it. A
     * target at position 0, or of any type other than header, meal item or adding button, leaves
     * the list unchanged but still returns true. Only the adapter list changes here;
     * onSelectedChanged rebuilds the record when the drag ends.
     */
    override fun onMove(
        recyclerView: RecyclerView,
        fromViewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        println("adapter position${fromViewHolder.adapterPosition}")
        println("bindingadapter position ${fromViewHolder.bindingAdapterPosition}")
        if (sharedPreferencesDraleto.isCookingMode()) return false
        val planBuilderFragment = controller.model

        val endPosition = target.bindingAdapterPosition
        val startPosition = fromViewHolder.bindingAdapterPosition
        // Same position means there is nothing to swap, so the move is reported as done.
        if(endPosition==startPosition) return true

        // The cast throws if the row is not a PlanAdapterMain.
        val startItem = planBuilderFragment.dayAdapter?.adapterItems!!.items[startPosition] as PlanAdapterMain
        val endItem = planBuilderFragment.dayAdapter?.adapterItems!!.items[endPosition] as PlanAdapterMain
        if(endPosition>0){
        if (endItem is PlanAdapterHeaderMeal) {
            Log.d("PlanAdapterMove2","PlanAdapterMealItem down -> startPosition ${startPosition} - endposition ${endPosition}")
            java.util.Collections.swap(planBuilderFragment.dayAdapter?.adapterItems!!.items, startPosition, endPosition)
            // Notificar al RecyclerView que los elementos han cambiado de lugar
            planBuilderFragment.dayAdapter?.notifyItemMoved(startPosition, endPosition)
        }
        else if(endItem is PlanAdapterMealItem){
            Log.d("PlanAdapterMove2","PlanAdapterMealItem down -> startPosition ${startPosition} - endposition ${endPosition}")
            java.util.Collections.swap(planBuilderFragment.dayAdapter?.adapterItems!!.items, startPosition, endPosition)
            // Notificar al RecyclerView que los elementos han cambiado de lugar
            planBuilderFragment.dayAdapter?.notifyItemMoved(startPosition, endPosition)

        }
        else if(endItem is PlanAdapterAddingButtonMealItem ) {
            Log.d("PlanAdapterMove2",
                "PlanAdapterAddingButtonMealItem -> startPosition ${startPosition} - endposition ${endPosition}")
            java.util.Collections.swap(
                planBuilderFragment.dayAdapter?.adapterItems!!.items, startPosition, endPosition)
            // Notificar al RecyclerView que los elementos han cambiado de lugar
            planBuilderFragment.dayAdapter?.notifyItemMoved(startPosition, endPosition)

        }
        }
        return true
    }

    /**
     * Runs when a gesture starts (DRAG or SWIPE) and when it ends (IDLE). A start records the kind
     * of gesture in actionState. The end of a drag writes the new list order into the record.
     */
    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        // Cambiar el color del elemento seleccionado
        if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
            Log.d("DragTest", "End action: $actionState")
            isSwiping = false
            val planBuilderFragment = controller.model
            if(this.actionState==ItemTouchHelper.ACTION_STATE_DRAG){
                println("No son iguales las listas ${this.actionState}")
                // The record is rebuilt on the value returned by deepCopy, and that value is what
                // later goes to updateDailyRecord.
                val dailyRecord = planBuilderFragment.builderViewModel.registrationRecordState.value!!.deepCopy() as DailyRecord

                var i = 0
                var currentMealModel: Meal? = null

                // Reasigna cada item a la comida del encabezado que lo precede, en el nuevo orden
                planBuilderFragment.dayAdapter?.adapterItems!!.items.forEach { item ->
                    if(item is PlanAdapterHeaderMeal) {
                        // Each header clears its meal's items in the copy and restarts numbering,
                        // so every item lands in the meal of the nearest header above it. Example:
                        // [Header(lunch), A, B, Header(dinner), C] gives lunch A at order 0, B at
                        // order 1, and dinner C at order 0. A meal item above every header hits
                        // currentMealModel!! and throws.
                        dailyRecord.mealProgress.meals.findMealOfType(item.headerMeal.meal::class)?.deleteMealItems()
                        currentMealModel = item.headerMeal.meal
                        i = 0
                    }
                    if(item is PlanAdapterMealItem) {
                        // mealUID is regenerated from the user id, the current header's meal and
                        // the record date, so a moved item points at its new meal. Recipe foods
                        // receive the same value.
                        val mealUID =Meal.generateMealUID(planBuilderFragment.mUserViewModel!!.userID,currentMealModel!!,planBuilderFragment.builderViewModel.registrationRecordState.value!!.realRegistrationDate)
                        item.mealItemAdapter.mealItem.mealUID = mealUID

                        if(item.mealItemAdapter.mealItem is Recipe){
                            val recipe = item.mealItemAdapter.mealItem as Recipe
                            recipe.foods.forEach { food-> food.mealUID = mealUID }
                        }
                        item.mealItemAdapter.mealItem.order = i
                        i++
                        val mealSubtype  =  dailyRecord.mealProgress.meals.findMealOfType(currentMealModel!!::class)
                        mealSubtype?.addMealItems(listOf(item.mealItemAdapter.mealItem))
                    }
                }

                // The record update is posted 300 ms later on this thread's looper, while the plan
                // view model is refreshed at once from the rebuilt meals. myLooper()!! requires a
                // looper thread.
                val handler2 = Handler(Looper.myLooper()!!)
                handler2.postDelayed({ planBuilderFragment.updateDailyRecord(dailyRecord) },300)

                val mealList = dailyRecord.mealProgress.meals.collectMealItemsFromMeals()
                planBuilderFragment.planViewModel.refreshMealItems(mealList)

            }
        }
        else if(actionState ==ItemTouchHelper.ACTION_STATE_SWIPE){
            // A swipe start only sets flags; the swipe result itself is handled in onSwiped.
            Log.d("DragTest", "Start to swipe: $actionState")
            isSwiping = true
            this.actionState = actionState

        }
        else if(actionState==ItemTouchHelper.ACTION_STATE_DRAG){
            Log.d("DragTest", "Start to drag: $actionState")

            println("Se esta arrastrando")
            if (viewHolder != null) {
                // Only rows that contain the meal item layout are highlighted and set actionState
                // to DRAG here.
                val layout = viewHolder.itemView?.findViewById<ConstraintLayout>(R.id.cnst_list_item_mealitem)
                if (layout != null) {
                    val color = layout.context.getColor(R.color.cardfocused) // Color de foco
                    viewHolder.itemView.setBackgroundColor(color)
                    this.actionState = actionState
                }
            }

        }
    }

    /**
     * START removes a meal item from the adapter, then from the deepCopy of the record, then
     * through deleteMealItem with the start of the record's day. Any other direction requests
     * replacement options for a non-QuickItem meal item. Rows that are not PlanAdapterMealItem are
     * ignored in both cases.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        val planBuilderFragment = controller.model
        val position = viewHolder.bindingAdapterPosition
        if (direction == ItemTouchHelper.START) {
            // Swipe hacia el inicio: eliminar el item de su comida
            val item = planBuilderFragment.dayAdapter!!.adapterItems.items[position] as PlanAdapterMain
            if (item is PlanAdapterMealItem) {
                planBuilderFragment.builderViewModel.markPlanModified()
                planBuilderFragment.dayAdapter?.removeMealItem(item.mealItemAdapter.mealItem)
                val dailyRecord = planBuilderFragment.builderViewModel.registrationRecordState.value!!.deepCopy() as DailyRecord
                // The owning meal is the one whose model mealID equals the item's mealUID. If none
                // matches, the item leaves the adapter but not the record.
                val swipedMeal = dailyRecord.mealProgress.meals.firstOrNull { meal ->
                    meal.toMealModel(planBuilderFragment.mUserViewModel!!.userID, dailyRecord.dailyRecordID).mealID ==
                        item.mealItemAdapter.mealItem.mealUID
                }
                if (swipedMeal != null) {
                    // The delete by uniqueID runs on the first meal that shares the owning meal's
                    // type id.
                    val sameTypeMeal = dailyRecord.mealProgress.meals.firstOrNull {
                        it.mealTypeModel.id == swipedMeal.mealTypeModel.id
                    }
                    sameTypeMeal?.deleteMealItemByID(item.mealItemAdapter.mealItem.uniqueID)
                    planBuilderFragment.builderViewModel.deleteMealItem(
                        Pair(item.mealItemAdapter.mealItem, swipedMeal),
                        dailyRecord,
                        DateUtils.startOfDay(dailyRecord.realRegistrationDate)
                    )
                }
            }
        } else {
            // Swipe hacia el final: buscar reemplazos para el item
            val item = planBuilderFragment.dayAdapter!!.adapterItems.items[position] as PlanAdapterMain
            if (item is PlanAdapterMealItem) {
                val dailyRecord = planBuilderFragment.builderViewModel.registrationRecordState.value!!
                if (item.mealItemAdapter.mealItem !is QuickItem) {
                    // Here the meal is matched by uid against the text after the last underscore
                    // of mealUID, so "x_y_42" gives "42". meal!! throws if no meal matches.
                    val meal = dailyRecord.mealProgress.meals.firstOrNull {
                        it.uid.toString() == item.mealItemAdapter.mealItem.mealUID.split("_").last()
                    }
                    val replacements = planBuilderFragment.planViewModel.getReplacementOptions(
                        item.mealItemAdapter.mealItem,
                        meal!!,
                        dailyRecord,
                        planBuilderFragment.mUserViewModel!!
                    )
                    // Observed with the view's lifecycle, so every emission shows the options
                    // again, and observation stops when that view is destroyed.
                    replacements.observe(planBuilderFragment.viewLifecycleOwner) { result ->
                        planBuilderFragment.showReplacementOptions(result, meal, item)
                    }
                }
            }
        }
    }

}
