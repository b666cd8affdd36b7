/*
 * Shares touches between the wheel and its bottom sheet: while a finger is down or moving the
 * sheet cannot be dragged, and lifting the finger lets it be dragged again. It never intercepts,
 * so the list still scrolls.
 */
package app.wheel

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class WheelTouchListener(val wheelView: WheelView) : RecyclerView.OnItemTouchListener {
    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
        println("onTouchEvenet")
    }

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        println("eeee ${e.action}")
        // Detectar el evento de soltar el dedo
        if (e.action == MotionEvent.ACTION_UP) {
            wheelView.mBottomSheetBehavior?.isDraggable = true
        } else {
            // Every other action, ACTION_DOWN included, also locks the sheet.
            if (e.action == MotionEvent.ACTION_MOVE) {
                wheelView.mBottomSheetBehavior?.isDraggable = false

            } else {
                wheelView.mBottomSheetBehavior?.isDraggable = false
            }
        }

        // Retorna false para que el RecyclerView siga respondiendo normalmente
        return false
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        println("onRequestDisallowInterceptTouchEvent $disallowIntercept")
    }
}
