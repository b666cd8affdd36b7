/*
 * Click handler for the user profile screen. Kind 0 hands off to the fragment's continue action.
 * Any other kind builds an image-picking intent and starts it through the fragment's launcher.
 */
package app.teams.base

import android.content.Intent
import android.os.Build
import android.view.View
import com.dalrivo.technologies.Draleto.refactor.ui.teams.onboarding.views.TeamsUserProfileFragment

class TeamsUserProfileClickListener(
    private val teamsFragment: TeamsUserProfileFragment,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> teamsFragment.onContinueClick()
            else -> {
                val intent = Intent()
                intent.setAction("android.intent.action.OPEN_DOCUMENT")
                // The action becomes GET_CONTENT on API levels from R upward. Older versions keep
                // OPEN_DOCUMENT.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) intent.setAction("android.intent.action.GET_CONTENT")
                intent.setType("image/*")
                // The picked image comes back through the callback registered with
                // imagePickerLauncher.
                teamsFragment.imagePickerLauncher.launch(intent, null)
            }
        }
    }
}
