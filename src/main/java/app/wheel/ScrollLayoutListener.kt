package app.wheel

import android.view.ViewTreeObserver

/**
 * Finishes a programmatic scroll of a WheelView2 (scrollAndNotify): once the layout the scroll
 * triggered has run, it removes itself, brings the item at [position] to the middle (the wheel's
 * snap helper tells how far it is), takes it as the current position and calls [onComplete].
 */
class ScrollLayoutListener(
    val wheel: WheelView2,
    val position: Int,
    val onComplete: Function0<Any?>?,
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        wheel.viewTreeObserver.removeOnGlobalLayoutListener(this)
        if (wheel.layoutListener === this) {
            wheel.layoutListener = null
        }
        val layoutManager = wheel.layoutManager
        val view = layoutManager?.findViewByPosition(position)
        if (layoutManager != null && view != null) {
            val distance = wheel.snapHelper.calculateDistanceToFinalSnap(layoutManager, view)
            if (distance != null && (distance[0] != 0 || distance[1] != 0)) {
                wheel.scrollBy(distance[0], distance[1])
            }
        }
        wheel.updateCurrentPosition()
        onComplete?.invoke()
    }
}
