/*
 * Supplies values to the water fragment as a function with no arguments that returns Any?, so
 * callers must cast the result. Type 0 gives the unit label as a String, and types 1 and 2 show
 * the end time picker and return Unit. Any other type gives a List of 24 interval labels.
 * WaterTimePickerListener passes instances as alert-dialog callbacks.
 */
package app.water.ui

import com.dalrivo.technologies.Draleto.R

/**
 * [type] 0 gives the volume unit label, 1 and 2 reopen the end time picker,
 * any other value gives the hour interval options.
 */
class WaterLabelProvider(
    private val fragment: WaterIntakeFragment,
    private val type: Int
) : () -> Any? {

    override fun invoke(): Any? {
        fragment.run {
            return when (type) {
                0 -> {
                    if (fragment.isImperialVolumeMass()) {
                        getString(R.string.oz)
                    } else {
                        getString(R.string.ml)
                    }
                }

                1 -> {
                    endTimePicker?.show()
                    Unit
                }

                2 -> {
                    endTimePicker?.show()
                    Unit
                }

                else -> {
                    (1..24).map {
                        // Only 1 takes the singular label, so the list runs "1 hour", "2 hours" …
                        // "24 hours".
                        if (it == 1) {
                            "$it ${fragment.getString(R.string.hour)}"
                        } else {
                            "$it ${fragment.getString(R.string.hours)}"
                        }
                    }
                }
            }
        }
    }
}
