package app.barcode.inject

import android.content.Context
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Bottom sheet dialog that opens fully expanded and, when dragged down, closes instead of stopping
 * at the collapsed height. Several sheets build it with their own kind number (0 info sheet, 1 NPS,
 * 4 meal suggestion, 5 rechange saved, 8 shopping list); every kind gets the same behaviour here,
 * and the sheets add their own show listeners on top.
 * GUESS (reviewer): the per-kind bodies are not in the tree; expanding is what the class name and
 * the sheets' show listeners point to.
 */
class ExpandedBottomSheetDialog(
    themeResId: Int,
    val kind: Int,
    context: Context,
) : BottomSheetDialog(context, themeResId) {

    override fun onStart() {
        super.onStart()
        val sheet = findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet) ?: return
        val behavior = BottomSheetBehavior.from(sheet)
        behavior.skipCollapsed = true
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
