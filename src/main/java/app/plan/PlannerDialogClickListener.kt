package app.plan

import android.app.Dialog
import android.view.View
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.PlanFragment
import utils.ViewUtils

/**
 * The buttons of the plan-restrictions dialog: [kind] 0 is the close button, which closes the
 * dialog; 1 is the restriction text, which closes it and opens the paywall.
 */
class PlannerDialogClickListener(
    private val fragment: PlanFragment,
    private val dialog: Dialog,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        dialog.dismiss()
        if (kind == 1) {
            ViewUtils.showPaywall(fragment, null, null, "PLANNER_RESTRICTIONS")
        }
    }
}
