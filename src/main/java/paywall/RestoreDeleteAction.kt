/*
 * Writes the delete choice into the given intent, DELETING_ALL for kind 0 and DELETING_ONLY_FUTURE
 * for any other kind, then launches the fragment's restoreLauncher with that intent and no launch
 * options. The extra overwrites any earlier ARGS_DELETE_ALL value on the same intent.
 */
package paywall

import android.content.Intent

import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.PaywallRestoreSetupMealPlanFragment
import billing.DeleteAllData

class RestoreDeleteAction(
    private val intent: Intent,
    private val fragment: PaywallRestoreSetupMealPlanFragment,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                intent.putExtra("ARGS_DELETE_ALL", DeleteAllData.DELETING_ALL)
                fragment.restoreLauncher.launch(intent, null)
            }
            else -> {
                intent.putExtra("ARGS_DELETE_ALL", DeleteAllData.DELETING_ONLY_FUTURE)
                fragment.restoreLauncher.launch(intent, null)
            }
        }
    }
}
