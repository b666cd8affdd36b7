/*
 * Wheel listeners that copy the hour and the AM/PM label of the picked CarouselDotsView item into
 * DateTimePickerFragment. PickerConfirmClickListener later reads those fields to build the chosen
 * time.
 */
package app.bottomsheet

import wheel.PickerValueListener
import wheel.PickerWheel
import app.ui.indicator.CarouselDotsView
import app.ui.indicator.PickerItem

class HourValueChangeListener(private val pickerView: CarouselDotsView, private val fragment: DateTimePickerFragment) :
        PickerValueListener {
        override fun onValueChanged(
            picker: PickerWheel,
            index: Int
        ) {
            // The item's label must parse as an integer, because toInt throws otherwise.
            fragment.selectedHour = (pickerView.getAdapter().items[index] as PickerItem).getLabel().toInt()
        }
    }

class AmPmValueChangeListener(private val pickerView: CarouselDotsView, private val fragment: DateTimePickerFragment) :
        PickerValueListener {
        override fun onValueChanged(
            picker: PickerWheel,
            index: Int
        ) {
            fragment.amPm = (pickerView.getAdapter().items[index] as PickerItem).getLabel()
        }
    }
