/*
 * Receives the date picked in a DatePickerDialog and delivers it to the fragment that opened it,
 * chosen by clickId. Id 0 casts the owner to CreateTeam and stores the start of the picked day as
 * its startDate and date label. Any other id casts the owner to ShoppingListFragment and sends the
 * end of the picked day back as a string result. The owner must be of the type its id implies, or
 * the cast throws ClassCastException.
 */
package uj

import android.app.DatePickerDialog
import android.widget.DatePicker
import androidx.fragment.app.Fragment
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.shoppingList.ShoppingListFragment
import com.dalrivo.technologies.Draleto.refactor.ui.teams.waitingroom.views.CreateTeam
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import ne.sendResult
import app.weight.data.DateUtils

class DatePickerListener(
    private val owner: Fragment,
    private val clickId: Int,
) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(
        view: DatePicker?,
        year: Int,
        monthOfYear: Int,
        dayOfMonth: Int,
    ) {
        // Create a Date object from the selected date
        when (clickId) {
            0 -> { // create Team
                (owner as CreateTeam).apply {
                    val calendar = Calendar.getInstance()
                    // monthOfYear is zero-based, as Calendar expects, so it is passed through
                    // unchanged. The time-of-day fields keep the current time until startOfDay
                    // clears them.
                    calendar.set(year, monthOfYear, dayOfMonth)
                    val selectedDate = DateUtils.startOfDay(calendar.time)
                    println("calendar time = $selectedDate")
                    startDate = DateUtils.startOfDay(calendar.time)
                    binding.startDateText.text =
                        DateUtils.formatDateLabel(
                            startDate,
                            requireContext(),
                        )
                }
            }

            else -> { // shopping list
                (owner as ShoppingListFragment).let { owner2 ->
                    val str = "$dayOfMonth/${monthOfYear + 1}/$year"
                    // The picker's month is zero-based, so the string above adds 1. For example,
                    // day 5, monthOfYear 2 and year Y become 5/3/Y, which this pattern parses.
                    // Locale.ENGLISH keeps parsing the same on every device locale.
                    val sdf = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH)
                    val date = sdf.parse(str)
                    val date2 = date?.let { DateUtils.endOfDay(it) }
                    // Sends Date.toString() of the end-of-day value under the key "___date". If
                    // parsing returned null, the string "null" is sent.
                    owner2.sendResult(date2.toString(), "___date")
                }
            }
        }
    }
}
