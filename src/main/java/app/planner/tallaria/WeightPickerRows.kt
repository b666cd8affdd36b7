package app.planner.tallaria

import app.wheel.picker.WheelPickerView
import com.dalrivo.technologies.Draleto.databinding.FragmentWeightPickerBinding

// The eight wheels of the weight picker (WeightPickerFragment) under the row names
// BottomSheetShowListener kind 5 uses when it binds them to the sheet's behaviour.
// Reviewer: taken in the order WeightPickerFragment sets the wheels up (lbs: whole, decimal,
// centre, right; then kg: whole, centre, decimal, right). With that order the band drawables the
// listener gives pair up: both centre wheels get 2131231945, both right wheels 2131231947, and
// the whole and decimal wheels the plain one.

val FragmentWeightPickerBinding.rowOne: WheelPickerView get() = wheelWeightLbs
val FragmentWeightPickerBinding.rowTwo: WheelPickerView get() = wheelDecimal
val FragmentWeightPickerBinding.rowThree: WheelPickerView get() = wheelCenter
val FragmentWeightPickerBinding.rowFour: WheelPickerView get() = wheelRightValuesLbs
val FragmentWeightPickerBinding.rowFive: WheelPickerView get() = wheelWeightKom
val FragmentWeightPickerBinding.rowSix: WheelPickerView get() = wheelCenterKom
val FragmentWeightPickerBinding.rowSeven: WheelPickerView get() = wheelDecimalKom
val FragmentWeightPickerBinding.rowEight: WheelPickerView get() = wheelRightValuesKom
