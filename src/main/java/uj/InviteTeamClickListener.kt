/*
 * Handles the invite screen's buttons by clickId. Id 0 copies the fragment's inviteText to the
 * clipboard and shows a toast. Id 1 builds a share message from the team's name, id and invite
 * text and opens the system share chooser. Any other id navigates to a join destination with
 * isJoiningFirstTime set to false. All three branches work on state held by InviteTeamFragment:
 * its binding, its inviteText and the view model's current team.
 */
package uj

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import com.dalrivo.technologies.Draleto.refactor.ui.teams.waitingroom.views.InviteTeamFragment
import ne.copyToClipboard
import extensions.showToast

class InviteTeamClickListener(
    private val fragment: InviteTeamFragment,
    private val clickId: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (clickId) {
            0 -> { // CopyInviteLink
                fragment.binding.root.context.copyToClipboard(
                    fragment.inviteText,
                    fragment.binding.root.context,
                )
                fragment.showToast(fragment.getString(2132017913))
            }

            1 -> { // Invite Team
                // If the team LiveData has no value yet, both name and id are null and appear as
                // "null" in the message.
                val teamName = fragment.viewModel.team.value?.name
                val teamCode = fragment.viewModel.team.value?.id
                val text = fragment.inviteText
                // The composed message is stored back into inviteText, so later copy clicks and
                // later share clicks start from this longer text.
                fragment.inviteText = "Únete a mi grupo \"$teamName\" con el siguiente código: $teamCode o con este enlace:\n$text"
                val sendIntent: Intent =
                    Intent().apply {
                        action = Intent.ACTION_SEND
                        putExtra(
                            Intent.EXTRA_TEXT,
                            fragment.inviteText,
                        )
                        putExtra(Intent.EXTRA_TITLE, "¡Únete a mi grupo!")
                        type = "text/plain"
                    }

                // createChooser shows the system picker every time rather than going straight to a
                // remembered default app. The chooser's title comes from a string resource.
                val shareIntent = Intent.createChooser(sendIntent, fragment.getString(2132017864))
                fragment.startActivity(shareIntent)
            }

            else -> { // Join Team
                // No NavOptions are passed, so the destination opens with the default transitions.
                fragment.findNavController().navigate(
                    2131362010,
                    Bundle().apply { putBoolean("isJoiningFirstTime", false) },
                    null,
                )
            }
        }
    }
}
