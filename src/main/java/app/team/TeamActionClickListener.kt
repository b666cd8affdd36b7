/*
 * Handles taps on a team screen, choosing the action by the actionType fixed at construction. Code
 * 0 invites members, 1 and 2 open the team or challenge options, and 3 navigates to the
 * invite-code preview. Code 4 steps the shown week back, and any other value steps it forward. A
 * week step moves owner.limitDate by seven days within the current challenge's start and end
 * dates. It then calls vibrate with the phone-vibration preference and refreshes the active
 * members for the new date.
 */
package app.team

import android.view.View
import androidx.navigation.fragment.findNavController
import com.dalrivo.technologies.Draleto.R
import navigation.NavigationHelper
import utils.ViewUtils
import app.weight.data.DateUtils
import app.database.migrations.AppPreferences

class TeamActionClickListener(
    private val owner: TeamHomeAdapter,
    private val actionType: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (actionType) {
            0 -> owner.team.inviteMembers(owner.context)
            1 -> owner.fragment.showTeamOptions()
            2 -> owner.fragment.showChallengeOptions()
            3 -> {
                val navController = owner.fragment.findNavController()
                NavigationHelper.navigate(
                    navController,
                    R.id.member_invite_code_preview,
                    null
                )
            }

            // Moves limitDate back by 7 days. This happens only while the end of the resulting
            // week is not before the challenge start date.
            4 -> {
                val startRange = DateUtils.subtractDays(7, owner.limitDate)
                val weekRange = DateUtils.weekRange(startRange)
                if (weekRange.second >= owner.team.currentChallenge.startDate) {
                    // lazyState's value must be AppPreferences; any other type throws
                    // ClassCastException here.
                    val preferences = owner.lazyState.value as AppPreferences
                    ViewUtils.vibrate(owner.hostFragment, preferences.isPhoneVibrationEnabled())
                    owner.limitDate = startRange
                    owner.refreshMembers(owner.team.fetchActiveMembers(), owner.limitDate)
                }
            }

            else -> {
                val endRange = DateUtils.addDays(7, owner.limitDate)
                val weekRange = DateUtils.weekRange(endRange)
                // Moves forward only while the start of the next week is not after the challenge end.
                if (weekRange.first <= owner.team.currentChallenge.endDate) {
                    val preferences = owner.lazyState.value as AppPreferences
                    ViewUtils.vibrate(owner.hostFragment, preferences.isPhoneVibrationEnabled())
                    // Adds seven days to the old limitDate again, which gives the same date as
                    // endRange.
                    owner.limitDate = DateUtils.addDays(7, owner.limitDate)
                    owner.refreshMembers(owner.team.fetchActiveMembers(), owner.limitDate)
                }
            }
        }
    }
}
