/*
 * Shows one of two bottom sheets on the hosting FragmentActivity, chosen by the payload's type. A
 * String or null payload opens the referral sheet with the payload as its "ARGS_SOURCE" argument.
 * Any other payload is cast to Meal and opens the log-item sheet.
 */
package app.actions

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.fragment.app.FragmentActivity
import app.control.AppConstants2
import app.referral.ui.ReferralBottomSheetFragment
import app.util3.AppUtils
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal

class ShowBottomSheetAction(
    private val activity: ComponentActivity?,
) :  (Any?) -> Unit {

    override fun invoke(payload: Any?) {
        // A null payload matches String? and so takes this branch, never reaching the Meal cast.
        if (payload is String?) {
            val act = activity as? FragmentActivity
            // Nothing is shown if the activity is not a FragmentActivity or its state is already saved.
            if (act == null || act.supportFragmentManager.isStateSaved) return
            val fragment = ReferralBottomSheetFragment().apply {
                arguments = Bundle().apply { putString("ARGS_SOURCE", payload) }
            }
            fragment.show(act.supportFragmentManager, "")
        } else {
            // Any payload that is neither a String nor a Meal throws ClassCastException here,
            // before the activity checks run.
            val meal = payload as Meal
            val act = activity as? FragmentActivity
            if (act == null || act.supportFragmentManager.isStateSaved) return
            AppUtils.createLogItemSheet(meal, AppConstants2.FOR_YOU, false)
                .show(act.supportFragmentManager, "LOGITEMBOTTOMSHEET")
        }
    }

}
