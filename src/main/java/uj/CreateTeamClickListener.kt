/*
 * Handles three kinds of click on the create-team screen, picked by the clickId fixed at
 * construction. Id 0 opens a date picker for the start date, id 1 asks the screen to save, and any
 * other id shows an information dialog about the chosen privacy setting. The picker sends its
 * result to DatePickerListener with id 0, which writes the picked day back into the same
 * CreateTeam. The privacy branch maps the spinner's selected position through the screen's
 * publicValues list, so the two must list their entries in the same order.
 */
package uj

import Ud.TeamPrivacy
import Yd.UserSession
import android.app.DatePickerDialog
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.dalrivo.technologies.Draleto.refactor.core.bases.AlertDialobOject
import com.dalrivo.technologies.Draleto.refactor.ui.teams.waitingroom.views.CreateTeam
import ne.logEvent
import extensions.showAlert
import java.util.Calendar
import java.util.Date
import app.weight.data.DateUtils

class CreateTeamClickListener(
    private val team: CreateTeam,
    private val clickId: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (clickId) {
            0 -> { // Change start date
                with(team) {
                    val date = Date()
                    val calendar = Calendar.getInstance()
                    val year = calendar.get(Calendar.YEAR)
                    val month = calendar.get(Calendar.MONTH)
                    val day = calendar.get(Calendar.DAY_OF_MONTH)
                    // The dialog opens on the day after today's day of month. The minDate and
                    // maxDate set below limit which days the user can pick.
                    val datePickerDialog =
                        DatePickerDialog(
                            activity as AppCompatActivity,
                            2132083136,
                            DatePickerListener(team, 0),
                            year,
                            month,
                            day + 1,
                        ).apply {
                            // The selectable range runs from the start of today to the end of the
                            // day seven days ahead. For example, if the dialog is opened on the
                            // 10th, the 10th through the 17th can be chosen.
                            val maxDate = DateUtils.endOfDay(DateUtils.addDays(7, date))
                            val minDate = DateUtils.startOfDay(date)
                            datePicker.maxDate = maxDate.time
                            datePicker.minDate = minDate.time
                        }
                    datePickerDialog.show()
                }
            }

            1 -> { // Save Team
                team.saveTeam()
            }

            else -> { // Is Public Info
                team.logEvent(UserSession.TEAM_PRIVACY_INFO)

                // The spinner position is used as an index into publicValues. A position past the
                // end of that list throws IndexOutOfBoundsException.
                val selectedPosition = team.binding.privacySpinner.selectedItemPosition
                val selectedIsPublic = team.publicValues[selectedPosition]
                // Initializes the enum class; the result is unused
                TeamPrivacy.values()

                val title: String
                val message: String
                // A stored value of 0 selects the first title and message resources, and any other
                // value selects the second pair.
                if (selectedIsPublic == 0) {
                    title = team.getString(2132019197)
                    message = team.getString(2132019198)
                } else {
                    title = team.getString(2132019195)
                    message = team.getString(2132019196)
                }
                val okText = team.getString(2132017217)
                val infoTextAlert =
                    AlertDialobOject(
                        title,
                        message,
                        okText = okText,
                        addViewLayout = true,
                    )
                team.showAlert(infoTextAlert)
            }
        }
    }
}
