/*
 * Supplies values for the member profile fragment, chosen by branch. Branches 0 and 1 read the
 * member ID and the picture URL from the fragment arguments. Any other branch builds a dialog from
 * custom_dialog_with_edittext, titled with R.string.my_team_report_user, shows it and returns
 * Unit. TeamsMemberProfileClickListener uses that last branch as the action of its popup menu
 * item.
 */
package app.lambdas2

import android.app.Dialog
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseUtils
import com.dalrivo.technologies.Draleto.refactor.ui.teams.teamsMenu.TeamsMemberProfileFragment

class TeamsMemberProfileSupplier(
    private val fragment: TeamsMemberProfileFragment,
    private val branch: Int
) : () -> Any {
    override fun invoke(): Any {
        when (branch) {
            0 -> {
                val bundle = fragment.arguments
                if (bundle != null) {
                    // A null arguments bundle and a missing key both give an empty string, so
                    // callers never receive null. Branch 1 follows the same rule.
                    return bundle.getString("ARGS_MEMBER_ID") ?: ""
                } else {
                    return ""
                }
            }
            1 -> {
                val bundle = fragment.arguments
                if (bundle != null) {
                    return bundle.getString("ARGS_PICTURE_URL") ?: ""
                } else {
                    return ""
                }
            }
            else -> {
                val dialog = Dialog(fragment.requireContext())
                // The no-title feature must be requested before setContentView, because Android
                // throws if a window feature is requested after the content is set.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setContentView(R.layout.custom_dialog_with_edittext)

                val window = dialog.getWindow()
                if (window != null) {
                    BaseUtils.setWindowBackgroundColor(
                        0,
                        window
                    )
                }
                dialog.show()

                // Every lookup is forced with !!, so the layout must contain all five IDs or a
                // NullPointerException is thrown here.
                val dialogTitle = dialog.findViewById<TextView>(R.id.dialog_title)!!
                val dialogEdittext = dialog.findViewById<EditText>(R.id.dialog_edittext)!!
                val acceptButton = dialog.findViewById<Button>(R.id.btn_primary_button)!!
                val cancelButton = dialog.findViewById<Button>(R.id.btn_secondary_button)!!
                val dialogDescription = dialog.findViewById<TextView>(R.id.dialog_Description)!!

                dialogTitle.setText(fragment.getString(R.string.my_team_report_user))
                // Clearing the hint and hiding the description leaves only the title, the input
                // field and the two buttons visible.
                dialogEdittext.setHint("")
                dialogDescription.visibility = View.GONE

                // Both buttons close the dialog through dismiss.
                cancelButton.setOnClickListener { dialog.dismiss() }
                acceptButton.setOnClickListener { dialog.dismiss() }
                return Unit
            }
        }
    }
}
