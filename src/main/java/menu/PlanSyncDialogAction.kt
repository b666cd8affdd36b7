package menu

import android.util.Log
import com.dalrivo.technologies.Draleto.refactor.ui.activities.menuActivity.MenuActivity
import kotlin.jvm.internal.Ref

/**
 * kind 1: positive button of the plan-sync error dialog. The dialog closes on its own; the
 * explained failure ([message], boxed so it is read as it is when pressed) is logged with the
 * [syncCode] the user entered, and the progress is hidden.
 */
class PlanSyncDialogAction(
    private val activity: MenuActivity,
    private val message: Ref.ObjectRef<String>,
    private val syncCode: String,
    private val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        Log.d("PlanSync", "code $syncCode: ${message.element}")
        activity.hideProgress()
        return Unit
    }
}
