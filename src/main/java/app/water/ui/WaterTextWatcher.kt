/*
 * Turns edits in the water container fields into calls to updateContainerSettings. Mode 0 reads
 * the number of containers, and any other mode reads the container volume with its unit suffix.
 * Edits count only while isInteractive is true; otherwise the text changes but no setting is
 * updated.
 */
package app.water.ui

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.water.customViews.EditTextExtension
import app.utils.AppUtils

class WaterTextWatcher(
    val fragment: WaterIntakeFragment,
    val mode: Int
) :
    TextWatcher {

    override fun afterTextChanged(editable: Editable?) {
        when (mode) {
            0 -> {
                if (fragment.isInteractive) {
                    // An empty count field stands for 0 containers, and any other text has to
                    // parse as an Int. Volume and type come from the current preferences, with 0.0
                    // and 0 used when they are missing.
                    val servings = if ((fragment.binding.containerCountInput as EditText).text.isNotEmpty()) {
                        (fragment.binding.containerCountInput as EditText).text.toString().toInt()
                    } else {
                        0
                    }

                    fragment.updateContainerSettings(
                        fragment.waterPreferences?.selectedContainerVolumeMl?.toDouble() ?: 0.0,
                        servings,
                        fragment.waterPreferences?.selectedContainerType ?: 0
                    )
                }
            }

            else -> {
                // The suffix starts with a space, giving " ml" or " fl oz" according to the unit
                // setting.
                val mass = " "+fragment.getString(
                    if (fragment.isImperialVolumeMass()) {
                        R.string.fl_oz
                    } else {
                        R.string.ml
                    }
                )
                if (fragment.isInteractive) {
                    if (((fragment.binding.containerVolumeInput as EditTextExtension).text!!.isNotEmpty())) {
                        // A single character means the first digit was just typed, so "2" becomes
                        // "2 ml" and the cursor goes to index 1, right after the digit. setText
                        // notifies the field's watchers again, and on that pass the length is
                        // above 1, so the value gets parsed.
                        if ((fragment.binding.containerVolumeInput as EditTextExtension).text!!.length == 1) {
                            (fragment.binding.containerVolumeInput as EditTextExtension).setText("${(fragment.binding.containerVolumeInput as EditTextExtension).text}$mass")
                            (fragment.binding.containerVolumeInput as EditTextExtension).setSelection(1)
                        } else {
                            // This keeps the number before the suffix, so "250 ml" or a partly
                            // deleted suffix such as "250 m" leaves "250".
                            val newWaterMl =
                                (fragment.binding.containerVolumeInput as EditTextExtension).text!!.toString()
                                    .takeWhile { it.isDigit() || it == '.' }
                            // If there are no leading digits, as when only the unit is left, the
                            // field is emptied and 0.0 is passed. An imperial number is converted
                            // with flOzToMl, so the value passed is in millilitres for both units.
                            val newWaterParse = if (newWaterMl.isEmpty()) {
                                (fragment.binding.containerVolumeInput as EditTextExtension).setText("")
                                0.0
                            } else {
                                if (fragment.isImperialVolumeMass()) {
                                    AppUtils.flOzToMl(newWaterMl.toDouble())

                                } else {
                                    newWaterMl.toDouble()
                                }
                            }

                            // Count and type are read with !!, so waterPreferences must be set
                            // before any volume edit.
                            fragment.updateContainerSettings(
                                newWaterParse,
                                fragment.waterPreferences!!.selectedNumberOfContainers,
                                fragment.waterPreferences!!.selectedContainerType
                            )


                        }
                    }
                }
            }
        }
    }

    /**
     * Neither hook acts in either mode; all handling happens in afterTextChanged.
     */
    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

        when (mode) {
            0 -> {

            }

            else -> {

            }
        }
    }

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        when (mode) {
            0 -> {

            }

            else -> {

            }
        }
    }
}
