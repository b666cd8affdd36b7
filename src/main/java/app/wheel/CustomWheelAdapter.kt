/*
 * Supplies weight-picker wheel rows: holders built here get view type 2, so WheelAdapter's else
 * branch binds GeneralWheelItem values and fades them using source.wheelView.
 */
package app.wheel

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.sheet.WeightPickerFragment
import com.dalrivo.technologies.Draleto.R

class CustomWheelAdapter(val size: Int, val source: WeightPickerFragment) :
    WheelAdapter() {
    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): WheelViewHolder = WheelViewHolder(
        this, LayoutInflater.from(parent.context).inflate(
            R.layout.bottom_sheet_fragment_item, parent, false
        )
    )
}
