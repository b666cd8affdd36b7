package app.team

import android.view.View
import androidx.navigation.fragment.findNavController
import com.dalrivo.technologies.Draleto.R
import navigation.NavigationHelper
import utils.ViewUtils
import app.weight.data.DateUtils

/**
 * One listener class serves several buttons. actionType picks the action, and any value above 4
 * falls to the else branch.
 */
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

            // Moves limitDate by 7 days via U0. This happens only while field e of the resulting
            // range is not before the challenge start date.
            4 -> {
                val startRange = DateUtils.subtractDays(7, owner.limitDate)
                val weekRange = DateUtils.weekRange(startRange)
                if (weekRange.e >= owner.team.currentChallenge.startDate) {
                    val preferences = owner.lazyState.value
                    // Vibration and the member refresh happen only when the date actually moves.
                    ViewUtils.vibrate(owner.hostFragment, preferences.isPhoneVibrationEnabled)
                    owner.limitDate = startRange
                    owner.refreshMembers(owner.team.fetchActiveMembers(), owner.limitDate)
                }
            }

            else -> {
                val endRange = DateUtils.addDays(7, owner.limitDate)
                val weekRange = DateUtils.weekRange(endRange)
                if (weekRange.d <= owner.team.currentChallenge.endDate) {
                    val preferences = owner.lazyState.value
                    ViewUtils.vibrate(owner.hostFragment, preferences.isPhoneVibrationEnabled)
                    owner.limitDate = DateUtils.addDays(7, owner.limitDate)
                    owner.refreshMembers(owner.team.fetchActiveMembers(), owner.limitDate)
                }
            }
        }
    }
}
