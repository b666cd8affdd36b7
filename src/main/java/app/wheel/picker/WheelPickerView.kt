package app.wheel.picker

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.wheel.GeneralWheelItem
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * A wheel of GeneralWheelItem rows five rows tall whose middle row is the selection: scrolling
 * snaps a row to the middle and hands it to [wheelListener]. [bindBehavior] draws a band behind
 * the middle row and keeps the bottom sheet from being dragged while the wheel is touched.
 */
class WheelPickerView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val rowHeight = (40 * resources.displayMetrics.density).toInt()
    private val list = RecyclerView(context).apply {
        layoutManager = LinearLayoutManager(context)
        clipToPadding = false
        overScrollMode = OVER_SCROLL_NEVER
        setPadding(0, rowHeight * 2, 0, rowHeight * 2)
    }
    private val snapHelper = LinearSnapHelper()
    private var band: View? = null
    private var behavior: BottomSheetBehavior<FrameLayout>? = null

    var wheelListener: ((GeneralWheelItem) -> Unit)? = null

    var adapterWheel: CustomWheelAdapter<GeneralWheelItem>? = null
        set(value) {
            field = value
            list.adapter = value
        }

    val adapter: CustomWheelAdapter<GeneralWheelItem>? get() = adapterWheel

    var selectedIndex = 0
        private set

    val currentItem: GeneralWheelItem? get() = adapterWheel?.items?.getOrNull(selectedIndex)

    init {
        addView(list, LayoutParams(LayoutParams.MATCH_PARENT, rowHeight * 5))
        snapHelper.attachToRecyclerView(list)
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE) return
                val middle = snapHelper.findSnapView(list.layoutManager) ?: return
                selectedIndex = list.getChildAdapterPosition(middle).coerceAtLeast(0)
                currentItem?.let { wheelListener?.invoke(it) }
            }
        })
    }

    /** Puts row [index] in the middle (the top padding is two rows). */
    fun setSelectedIndex(index: Int) {
        selectedIndex = index.coerceAtLeast(0)
        (list.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(selectedIndex, 0)
    }

    fun bindBehavior(@DrawableRes drawableRes: Int, behavior: BottomSheetBehavior<FrameLayout>?) {
        this.behavior = behavior
        band?.let { removeView(it) }
        band = View(context).apply { background = ContextCompat.getDrawable(context, drawableRes) }
        addView(band, 0, LayoutParams(LayoutParams.MATCH_PARENT, rowHeight, Gravity.CENTER_VERTICAL))
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> behavior?.isDraggable = false
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> behavior?.isDraggable = true
        }
        return super.dispatchTouchEvent(ev)
    }
}
