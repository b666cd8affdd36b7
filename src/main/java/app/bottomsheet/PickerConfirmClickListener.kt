/*
 * Click handlers for the date-time sheet. Close only dismisses. Confirm merges the wheel
 * selections into one Calendar, checks end times against the sheet's initialDate, posts the result
 * under ARGS_CALLBACK_PICKER and then dismisses. It reads selectedTimeMillis, selectedHour,
 * selectedMinute and amPm, which the wheel listeners keep current.
 */
package app.bottomsheet

import android.os.Bundle
import android.util.Log
import android.view.View
import app.interop.InteropHelpers
import com.dalrivo.technologies.Draleto.R
import extensions.showMessage
import java.util.Calendar
import kotlin.math.abs

class PickerCloseClickListener(private val fragment: DateTimePickerFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.dismiss()
    }
}

class PickerConfirmClickListener(private val fragment: DateTimePickerFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        var hour = fragment.selectedHour
        val minute = fragment.selectedMinute
        val amPm = fragment.amPm
        val selectedMillis = fragment.selectedTimeMillis
        // The sheet's id argument (ARGS_ID), read through the fragment's IdArgumentReader.
        val hasTimeArg = lazy(IdArgumentReader(fragment))
        val calendar = Calendar.getInstance().apply {
            timeInMillis = selectedMillis
            // Turns the 12-hour label into HOUR_OF_DAY. For example, 3 PM becomes 15, 12 AM
            // becomes 0, and 12 PM stays 12.
            if (amPm == "PM" && hour < 12) hour += 12
            else if (amPm == "AM" && hour == 12) hour = 0
            set(Calendar.HOUR_OF_DAY, hour)
            set(Calendar.MINUTE, minute)
            // Only id 1 is checked. An end earlier than initialDate, or 86,400,000 ms (24 hours)
            // or more after it, shows an error. Because apply is inline, return then leaves
            // onClick without posting a result or dismissing.
            if (hasTimeArg.value == 1){
                Log.d("calendarResults", this.time.toString())
                val timeDifference = abs(this.time.time - fragment.initialDate.time)
                if (this.time.time < fragment.initialDate.time) {
                    fragment.showMessage(
                        fragment.binding!!.root,
                        fragment.getString(R.string.date_error)
                    )
                    return
                }
                if (timeDifference >= 86400000L){
                    fragment.showMessage(
                        fragment.binding!!.root,
                        fragment.getString(R.string.duration_error)
                    )
                    return
                }
            }
        }
        println("calendarResults ${calendar.time}")

        val result = Bundle()
        result.putSerializable("ARGS_CALLBACK_PICKER", calendar.time)
        result.putInt("ARGS_ID", hasTimeArg.value)
        InteropHelpers.showFragmentResult(result, fragment, "ARGS_CALLBACK_PICKER")
        fragment.dismiss()
    }
}
