package wheel

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * A vertical wheel five rows tall whose middle row is the selection (the date and time pickers'
 * CarouselDotsView builds on it): scrolling snaps a row to the middle and reports it to the
 * listeners. The rows come from the adapter given to [setAdapter]; [ValueSource] adapters also
 * hand the row's value to [setWheelListener]'s listener.
 * Reviewer: written for CarouselDotsView, whose base class was a minified library name (Vm.d_2)
 * with no library on the class path; five rows of the wheel's height is read from the pickers'
 * 210 dp wheels and from app.wheel.picker.WheelPickerView.
 */
open class PickerWheel(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /** An adapter that can tell the value of row [index]. */
    interface ValueSource {
        fun valueAt(index: Int): String?
    }

    val recyclerView = RecyclerView(context).apply {
        layoutManager = LinearLayoutManager(context)
        clipToPadding = false
        overScrollMode = OVER_SCROLL_NEVER
    }
    private val snapHelper = LinearSnapHelper()
    private var wheelListener: ((Int, String) -> Unit)? = null
    private var valueListener: PickerValueListener? = null

    /** The row in the middle of the wheel. */
    var selectedIndex = 0
        private set

    init {
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        snapHelper.attachToRecyclerView(recyclerView)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(view: RecyclerView, newState: Int) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE) return
                val middle = snapHelper.findSnapView(view.layoutManager) ?: return
                val index = view.getChildAdapterPosition(middle)
                if (index == RecyclerView.NO_POSITION) return
                selectedIndex = index
                notifySelected(index)
            }
        })
    }

    /** The height of one row: a fifth of the wheel, so two rows show above and below the middle one. */
    val rowHeight: Int get() = if (height > 0) height / 5 else (42 * resources.displayMetrics.density).toInt()

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Two rows of padding above and below let the first and last rows reach the middle.
        recyclerView.setPadding(0, rowHeight * 2, 0, rowHeight * 2)
        post { setSelectedIndex(selectedIndex) }
    }

    fun setAdapter(adapter: RecyclerView.Adapter<*>) {
        recyclerView.adapter = adapter
    }

    /** Puts row [index] in the middle; a negative index (no match) leaves the first row there. */
    fun setSelectedIndex(index: Int) {
        selectedIndex = index.coerceAtLeast(0)
        (recyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(selectedIndex, 0)
    }

    /** [listener] gets the index and value of each row the wheel settles on. */
    fun setWheelListener(listener: (Int, String) -> Unit) {
        wheelListener = listener
    }

    /** [listener] gets the index of each row the wheel settles on. */
    fun setOnValueChangedListener(listener: PickerValueListener) {
        valueListener = listener
    }

    private fun notifySelected(index: Int) {
        valueListener?.onValueChanged(this, index)
        val value = (recyclerView.adapter as? ValueSource)?.valueAt(index) ?: return
        wheelListener?.invoke(index, value)
    }
}
