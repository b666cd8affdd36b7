/*
 * Wheel listeners that copy the picked date and minute from a CarouselDotsView item into
 * DateTimePickerFragment. PickerConfirmClickListener later combines them with the hour and AM/PM.
 */
package app.bottomsheet

import wheel.PickerValueListener
import wheel.PickerWheel
import app.ui.indicator.CarouselDotsView
import app.ui.indicator.PickerItem

class DateValueChangeListener(private val pickerView: CarouselDotsView, private val fragment: DateTimePickerFragment) :
        PickerValueListener {
        override fun onValueChanged(
            picker: PickerWheel,
            index: Int
        ) {
            // The item's value is read as epoch milliseconds. The confirm handler later overwrites
            // its hour and minute but keeps the rest of that instant.
            val selectedMillis = (pickerView.getAdapter().items[index] as PickerItem).getValue().toLong()
            fragment.selectedTimeMillis = selectedMillis
        }
    }

class MinuteValueChangeListener(private val pickerView: CarouselDotsView, private val fragment: DateTimePickerFragment) :
        PickerValueListener {
        override fun onValueChanged(
            picker: PickerWheel,
            index: Int
        ) {
            // The minute comes from the item's label, which must parse as an integer.
            fragment.selectedMinute = (pickerView.getAdapter().items[index] as PickerItem).getLabel().toInt()
        }
    }
