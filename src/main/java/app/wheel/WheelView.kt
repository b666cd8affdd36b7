/*
 * A FrameLayout holding the inner list that does the scrolling, with index logic that hides
 * circular mode. In circular mode adapter positions are huge, so selectedIndex reduces them modulo
 * the item count, while setSelectedIndex and setCircular turn real indexes back into positions.
 * The optional bottom-sheet behavior is shared with WheelTouchListener, which toggles its
 * dragging.
 */
package app.wheel

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

abstract class WheelView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs, 0), MarkerInterface {
    /**
     * Created and added as the only child on first access; init touches it so this happens during
     * construction.
     */
    val recyclerView: WheelView2 by lazy {
        WheelView2(context).also {
            addView(it)
        }
    }

    var wheelListener: ItemActionListener? = null
    var mBottomSheetBehavior: BottomSheetBehavior<FrameLayout>? = null

    init {
        recyclerView
    }

    override fun setHapticFeedbackEnabled(hapticFeedbackEnabled: Boolean) {
        super.setHapticFeedbackEnabled(hapticFeedbackEnabled)
        // Haptics stay off on the inner list whatever value is passed.
        recyclerView.setHapticFeedbackEnabled(false)
    }

    val selectedIndex: Int
        get() {
            val rawIndex = recyclerView.currentPosition
            return if (recyclerView.adapter is WheelAdapter && (recyclerView.adapter as WheelAdapter).circular) {
                val size = (recyclerView.adapter as? WheelAdapter)?.items?.size ?: 0
                // With 12 items, position 1073741825 gives index 5; an empty circular list gives
                // -1.
                if (size > 0) rawIndex % size else -1
            } else {
                rawIndex
            }
        }

    fun <Element, ViewHolder : WheelViewHolder> setAdapter(adapter: WheelAdapter) {
        recyclerView.adapter = adapter
    }

    fun setBottomSheetBehaviour(behavior: BottomSheetBehavior<FrameLayout>?) {
        mBottomSheetBehavior = behavior
        // Adds a new WheelTouchListener on every call.
        recyclerView.addOnItemTouchListener(WheelTouchListener(this))
    }

    fun setCircular(isCircular: Boolean) {
        // Read before the flag changes, since selectedIndex depends on it.
        val savedIndex = selectedIndex  // Guardamos el índice visible actual
        (recyclerView.adapter as? WheelAdapter)?.let { adapter ->
            if (adapter.circular != isCircular) {
                adapter.circular = isCircular
                adapter.notifyDataSetChanged()
            }
        }
        // The single-index selection callback of ItemActionListener.
        val onScrollListen: () -> Unit = { wheelListener?.onSelectionChanged(selectedIndex) }
        if (isCircular) {
            val totalCount = Int.MAX_VALUE
            val realSize = (recyclerView.adapter as? WheelAdapter)?.items?.size ?: 0
            if (realSize > 0) {
                val centerPosition = totalCount / 2
                // Starts from the block boundary at or below the middle of Int.MAX_VALUE: for 12
                // items the middle 1073741823 drops to 1073741820, and index 5 gives 1073741825,
                // far from both ends.
                val targetPosition =
                    centerPosition - (centerPosition % realSize) + savedIndex
                recyclerView.scrollToPositionWithHaptics(targetPosition, onScrollListen)
            } else {
                recyclerView.scrollToPositionWithHaptics(savedIndex, onScrollListen)
            }
        } else {
            // Al desactivar modo circular, se vuelve a la posición actual
            recyclerView.scrollToPositionWithHaptics(savedIndex, onScrollListen)
        }
    }

    fun setSelectedIndex(index: Int) {
        val targetIndex =
            if (recyclerView.adapter is WheelAdapter && (recyclerView.adapter as WheelAdapter).circular) {
                val startPosition = recyclerView.currentPosition
                val currentIndex = selectedIndex  // índice actual visible
                // Stays in the same block: at position 1073741825 showing index 5, index 2 maps to
                // 1073741822.
                startPosition - currentIndex + index
            } else {
                index
            }
        recyclerView.scrollToPositionWithHaptics(targetIndex, null)
    }

    // Named apart from the wheelListener property's own setter, which has the same JVM signature.
    @JvmName("assignWheelListener")
    fun setWheelListener(listener: ItemActionListener) {
        wheelListener = listener
    }
}
