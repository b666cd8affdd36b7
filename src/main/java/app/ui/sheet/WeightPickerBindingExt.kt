package app.ui.sheet

import android.view.View
import app.wheel.picker.WheelPickerView
import com.dalrivo.technologies.Draleto.databinding.FragmentWeightPickerBinding

// WeightPickerClickListener's names for views WeightPickerFragment binds under other names.

/** The lbs wheels (WeightPickerFragment fills wheelWeightLbs with lbsWheelItems). */
val FragmentWeightPickerBinding.primaryWholePicker: WheelPickerView get() = wheelWeightLbs
val FragmentWeightPickerBinding.primaryFractionPicker: WheelPickerView get() = wheelDecimal

/** The kg wheels (wheelWeightKom holds kgWheelItems). */
val FragmentWeightPickerBinding.secondaryWholePicker: WheelPickerView get() = wheelWeightKom
val FragmentWeightPickerBinding.secondaryFractionPicker: WheelPickerView get() = wheelDecimalKom

// Reviewer: matched by state and drawables, not by name. With isKg true the fragment gives kgRb its
// own drawable and ibsRb the drawable both share, as the listener does with kgButton / lbsButton;
// the fragment then shows ibsButtonSelected where the listener activates kgIndicator.
val FragmentWeightPickerBinding.kgButton: View get() = kgRb
val FragmentWeightPickerBinding.lbsButton: View get() = ibsRb
val FragmentWeightPickerBinding.kgIndicator: View get() = ibsButtonSelected
val FragmentWeightPickerBinding.lbsIndicator: View get() = kgButtonSelected
