/*
 * Supplies bottom-sheet wheel rows: holders built here get view type 0, so WheelAdapter binds them
 * as Item and fades them using bottomSheet's wheelView.
 */
package app.wheel

import android.view.LayoutInflater
import android.view.ViewGroup
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseBottomSheetRounded

class BottomSheetWheelAdapter(bottomSheet: IndexListener) : WheelAdapter() {
    /**
     * Throws ClassCastException unless the listener is a BaseBottomSheetRounded.
     */
    val bottomSheet: BaseBottomSheetRounded = bottomSheet as BaseBottomSheetRounded

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): WheelViewHolder = WheelViewHolder(
        this, LayoutInflater.from(parent.context).inflate(
            R.layout.bottom_sheet_fragment_item, parent, false
        )
    )
}
