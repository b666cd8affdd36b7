package onboarding2

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

/**
 * Puts one wheel's value (weight, height or age) at its index of the combined list and publishes
 * the list; the other entries keep their last values.
 */
class DateWheelListener(val mediator: MediatorLiveData<List<Int?>>, val index: Int) : Observer<Int?> {
    override fun onChanged(value: Int?) {
        val values = (mediator.value ?: listOf(null, null, null)).toMutableList()
        while (values.size <= index) values.add(null)
        values[index] = value
        mediator.value = values
    }
}
