/*
 * Click listener for the member profile screen, with the action chosen by branch. Branch 0
 * finishes the activity in local mode and otherwise calls the navigation controller. Branch 1
 * shows a one-item popup menu whose item runs TeamsMemberProfileSupplier branch 2. Branch 2
 * launches an image chooser through the fragment's requestLauncher. Any other branch opens
 * TeamViewImage with the member's picture URL.
 */
package app.lambdas2

import android.content.Intent
import android.os.Build
import android.view.View
import app.billing.screen.AppUtils
import app.util.singletonListOf
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.PopupMenuItem
import com.dalrivo.technologies.Draleto.refactor.ui.teams.teamChat.TeamViewImage
import com.dalrivo.technologies.Draleto.refactor.ui.teams.teamsMenu.TeamsMemberProfileFragment
import utils.ViewUtils

class TeamsMemberProfileClickListener(
    private val fragment: TeamsMemberProfileFragment,
    private val branch: Int
) : View.OnClickListener {
    override fun onClick(it: View) {
        when (branch) {
            0 -> {
                if (fragment.localMode) {
                    fragment.activity?.finish()
                } else {
                    AppUtils.findNavController(fragment).p()
                }
            }
            1 -> {
                val context = fragment.requireContext()
                // Branch 2 of the supplier builds and shows the dialog, so that dialog appears
                // only when the menu item is picked.
                val supplier = TeamsMemberProfileSupplier(fragment, 2)
                val item = PopupMenuItem(1, "Reportar", 0, supplier)
                val menuItems = singletonListOf(item)
                ViewUtils.showPopupMenu(
                    fragment,
                    context,
                    menuItems,
                    it
                )
            }
            2 -> {
                var intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
                // From API 30 (R) onward the intent switches to ACTION_GET_CONTENT; older versions
                // keep ACTION_OPEN_DOCUMENT. Both ask for image MIME types.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    intent = Intent(Intent.ACTION_GET_CONTENT)
                }
                intent.type = "image/*"
                fragment.requestLauncher.launch(intent, null)
            }
            else -> {
                val user = fragment.getMemberUser()
                // isNullOrEmpty covers a null user as well as a null or empty URL, so the viewer
                // starts only when there is a non-empty picture URL.
                if (user?.pictureURL.isNullOrEmpty()) {
                    // Do nothing if no picture
                } else {
                    val intent = Intent(fragment.requireContext(), TeamViewImage::class.java)
                    intent.putExtra("urlPhoto", fragment.getMemberUser()?.pictureURL)
                    fragment.startActivity(intent)
                }
            }
        }
    }
}
