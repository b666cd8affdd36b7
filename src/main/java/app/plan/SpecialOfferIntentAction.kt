/*
 * Intent callback that tags the captured intent with a special-offer kind chosen by branch and
 * then launches it. Branch 0 marks it as comeback and starts it through startActivity. Branch 1
 * marks it as heavy user, and any other value marks it as day completed; both go through the
 * fragment's databaseLauncher.
 */
package app.plan

import android.content.Intent
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.PlanFragment
import offers.SpecialOfferData

class SpecialOfferIntentAction(
    private val intent: Intent,
    private val fragment: PlanFragment,
    private val branch: Int,
) : (Intent) -> Unit {
    /**
     * The intent passed in is not read; the captured intent is the one changed and launched, so
     * each call overwrites its SPECIAL_OFFER extra.
     */
    override fun invoke(it: Intent) {
        when (branch) {
            0 -> {
                intent.putExtra("SPECIAL_OFFER", SpecialOfferData.COMEBACK)
                fragment.requireContext().startActivity(intent)
            }
            1 -> {
                intent.putExtra("SPECIAL_OFFER", SpecialOfferData.HEAVY_USER)
                fragment.databaseLauncher.launch(intent, null)
            }
            else -> {
                intent.putExtra("SPECIAL_OFFER", SpecialOfferData.DAY_COMPLETED)
                fragment.databaseLauncher.launch(intent, null)
            }
        }
    }
}
