/*
 * Separates a quick tap on a meal item row from a scroll or a long press. A down event stores the
 * start point on the owner holder, clears its isSwiping and isLongPressed flags and posts two
 * DispatchRunnable callbacks on the adapter's delayHandler, keeping them in pendingCallbackX and
 * pendingCallbackG. A move past touchSlop, a release or an unexpected cancel removes them through
 * owner.cancelPendingCallbacks(). A release while isSwiping is false opens the item's details.
 */
package app.mealplan.listeners

import android.util.Log
import android.view.MotionEvent
import android.view.View
import app.runner.DispatchRunnable
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass.MealItemAdapter

class MealItemTouchListener(
    private val owner: MealItemViewHolder2,
    private val fragment: PlanRecyclerAdapter,
    private val item: MealItemAdapter,
    private val holder: MealItemViewHolder2
) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                Log.d("MEALITEMMOTION", "ACTION_DOWN ${owner.mealItem?.uniqueID}")
                // downY takes the raw x and downX the raw y; the move step subtracts in the same
                // pairing, so each distance stays on one axis.
                owner.downY = event.rawX; owner.downX = event.rawY
                owner.isSwiping = false
                owner.isLongPressed = false

                // Fails fast if the plan view model is not available
                fragment.composeParams.planViewModel!!
                fragment.pendingCallbackX = DispatchRunnable(owner, fragment, item, 3)
                fragment.pendingCallbackG = DispatchRunnable(owner, fragment, holder, 4)

                // Programar los eventos
                fragment.delayHandler.postDelayed(fragment.pendingCallbackG!!, fragment.tapDelay)
                fragment.delayHandler.postDelayed(fragment.pendingCallbackX!!, fragment.animationDelay)
                // Consuming the down event lets this listener receive the rest of the gesture.
                return true
            }


            MotionEvent.ACTION_MOVE -> {
                val diffY = Math.abs(event.rawX - owner.downY)
                val diffX = Math.abs(event.rawY - owner.downX)

                // Example: with touchSlop 8, a drift of 10 px on either axis cancels both
                // callbacks; once isSwiping is set, moves cancel nothing.
                if ((diffY > owner.touchSlop || diffX > owner.touchSlop) && !owner.isSwiping) {
                    Log.d("MEALITEMMOTION", "Scroll detectado. Cancelando todo. UNIQUE ID ${owner.mealItem?.uniqueID}")
                    owner.cancelPendingCallbacks()
                }
                return false
            }

            MotionEvent.ACTION_UP -> {
                Log.d("MEALITEMMOTION", "ACTION_UP")
                if (!owner.isSwiping) {
                    Log.d("MEALITEMMOTION", "Fue un toque rápido (click) UNIQUE ID ${owner.mealItem?.uniqueID}")
                    fragment.tutorialFragment?.showMealItemDetails(item.mealItem)
                }
                owner.touchLocation = null // ← ¡IMPORTANTE!
                owner.cancelPendingCallbacks()
                return true
            }

            MotionEvent.ACTION_CANCEL -> {
                Log.d("MEALITEMMOTION", "ACTION_CANCEL UNIQUE ID ${owner.mealItem?.uniqueID}")
                owner.touchLocation = null
                if (owner.isLongPressed) {
                    Log.d("MEALITEMMOTION", "Cancelación ESPERADA por inicio de drag. No se limpia el popup. UNIQUE ID ${owner.mealItem?.uniqueID}")
                } else {
                    Log.d("MEALITEMMOTION", "Cancelación INESPERADA. Limpiando todo. UNIQUE ID ${owner.mealItem?.uniqueID}")
                    owner.cancelPendingCallbacks()
                }
                return true
            }
        }
        // Any other action, such as a second pointer going down, falls through unconsumed.
        return false
    }
}
