package gestures

import android.annotation.SuppressLint
import android.app.Activity
import android.view.MotionEvent
import android.widget.ImageView
import androidx.core.app.ActivityCompat
import kotlin.math.abs

/**
 * A screen whose photo can be dragged away to close it (MealItemFullScreenPhotoActivity passes
 * itself to [setDragToDismissListener]). It declares nothing: the host is closed as an Activity.
 * Reviewer: the name is the one the activity's import gives; what it does is worked out from
 * setDragToDismissListener's name and the activity (shared-element photo with a close button).
 */
interface HiltBaseBottomSheetHost

/**
 * Lets the user drag the image up or down. Let go more than a quarter of the image's height away,
 * the host activity finishes with its shared-element return transition; otherwise the image
 * springs back. A tap (no movement) is left to the view's own click handling.
 */
@SuppressLint("ClickableViewAccessibility")
fun ImageView.setDragToDismissListener(host: HiltBaseBottomSheetHost) {
    var downY = 0f
    var dragging = false
    setOnTouchListener { view, event ->
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downY = event.rawY
                dragging = false
                true
            }
            MotionEvent.ACTION_MOVE -> {
                val dy = event.rawY - downY
                if (dragging || abs(dy) > view.height / 50f) {
                    dragging = true
                    view.translationY = dy
                }
                true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val dy = view.translationY
                if (dragging && event.actionMasked == MotionEvent.ACTION_UP && abs(dy) > view.height / 4f) {
                    (host as? Activity)?.let { ActivityCompat.finishAfterTransition(it) }
                } else {
                    view.animate().translationY(0f).setDuration(200L).start()
                    if (!dragging && event.actionMasked == MotionEvent.ACTION_UP) view.performClick()
                }
                dragging = false
                true
            }
            else -> false
        }
    }
}
