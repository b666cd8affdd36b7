/*
 * Builds a "day/month/year" string from a date picked in a DatePickerDialog, parses it back with
 * the dd/MM/yyyy pattern, and hands any parsed value to DateUtils.startOfDay.
 */
package shoppinglist

import android.app.DatePickerDialog
import android.widget.DatePicker
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import app.weight.data.DateUtils

class ShoppingDateSetListener : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        // DatePicker months start at 0
        val text = "$dayOfMonth/${monthOfYear + 1}/$year"
        val date = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).parse(text)
        if (date != null) {
            DateUtils.startOfDay(date)
            return
        }
        Date()
    }
}
