package app.multi

import android.view.View
import app.wheel.picker.WheelPickerView
import com.dalrivo.technologies.Draleto.databinding.FragmentWeightPickerBinding

/**
 * The weight picker's whole-number wheel for the unit on show: the lbs wheel while the lbs
 * button is the selected one (WeightPickerFragment.switchToLbs shows ibsButtonSelected), the kg
 * wheel otherwise.
 */
val FragmentWeightPickerBinding.wholeWheel: WheelPickerView
    get() = if (ibsButtonSelected.visibility == View.VISIBLE) wheelWeightLbs else wheelWeightKom
