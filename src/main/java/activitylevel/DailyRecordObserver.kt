/*
 * Reacts to observed values for the plan screen. Branch 0 saves an emitted DailyRecord through
 * PlanViewModel. Any other branch treats the value as a Boolean and pops the back stack when
 * ViewUtils allows it.
 */
package activitylevel

import androidx.lifecycle.Observer
import extensions.showLoading
import app.navigation.resolveFragmentBinding
import app.plan.PlanViewModel
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import utils.ViewUtils

/**
 * Observer for plan screen events
 * Handles daily record updates and navigation back with UI refresh
 */
internal class DailyRecordObserver(
    private val composeParams: ComposeParams,
    private val branch: Int,
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (this.branch) {
            0 -> {
                value as DailyRecord
                println("deleteItems")
                // planViewModel and fragment must both be set here, or the !! throws.
                PlanViewModel.saveDailyRecordAsync(
                    composeParams.planViewModel!!,
                    value
                )

                composeParams.fragment!!.showLoading(false)
            }

            else -> {
                value as Boolean
                if (ViewUtils.isSafeToNavigate(composeParams.fragment!!, composeParams.fragment!!)) {
                    composeParams.fragment!!.resolveFragmentBinding().popBackStack()
                }
                // The loading indicator is hidden whether or not navigation happened.
                composeParams.fragment!!.showLoading(false)
            }
        }
    }
}
