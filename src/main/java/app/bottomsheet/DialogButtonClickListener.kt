/*
 * Handles a TimePickerFragment button click. Built with viewId 0, it posts the fragment's hours
 * and minutes under "ARGS_RESPONSE_PICKER_HOURS" and then dismisses; any other viewId only
 * dismisses.
 */
package app.bottomsheet

import android.os.Bundle
import android.view.View
import app.interop.InteropHelpers

class DialogButtonClickListener(
    private val fragment: TimePickerFragment,
    private val viewId: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (viewId) {
            0 -> {
                val result = Bundle().apply {
                    putInt("ARGS_HOURS", fragment.hours)
                    putInt("ARGS_MINUTES", fragment.minutes)
                }
                InteropHelpers.showFragmentResult(result, fragment, "ARGS_RESPONSE_PICKER_HOURS")
                fragment.dismiss()
            }
            else -> {
                fragment.dismiss()
            }
        }
    }
}
