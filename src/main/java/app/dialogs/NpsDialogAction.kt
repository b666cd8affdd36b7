/*
 * Backs the NPS dialog with value suppliers and the callbacks that ComposeContentLambda2 passes to
 * PlanScreen. Variants 0 and 1 return a value, and variant 1 returns null when the fragment has no
 * arguments or no NPS_SOURCE; the callbacks return Unit.
 */
package app.dialogs

import android.os.Bundle
import utils.ViewUtils

// Variants 0 and 1 supply lazily read values; variants 2 and 3 are the screen's callbacks.
class NpsDialogAction(private val fragment:NpsDialogFragment,
                      private val variant:Int):() -> Any?{
    override fun invoke(): Any? {
        when(variant){
            0->{
                // The app preferences NpsDialogFragment reads as npsViewModel.
                return fragment.mPlanViewmodel.preferencesManager
            }

            1->{
                return fragment.arguments?.getString("NPS_SOURCE")
            }
            2->{
                // Nothing happens unless the fragment is active; then two preference values are
                // written, the meal plan is saved if an activity is attached, and the dialog
                // closes either way.
                if (ViewUtils.isFragmentActive(fragment,fragment)) {

                    fragment.npsViewModel.sharedPreferences.edit()
                        .putBoolean("SWITCH_ONE_YEAR_SHOWN_MUST_BESHOWN", true)
                        .apply()
                    fragment.npsViewModel.sharedPreferences.edit().putInt("COUNT_SHOWN_NPS_DIALOG_NEW_LOGIC", 6).apply()
                    fragment.activity?.let { activity ->
                        fragment.mPlanViewmodel.saveMealPlan(
                            activity,
                            fragment.mUserViewModel!!,
                            fragment.source
                        )
                    }
                    fragment.dismiss()
                }

            }


            else->{
                // Marks the fragment as counted, then opens a ComposeDialogFragment with empty
                // arguments on the parent manager before dismissing this one.
                fragment.hasCounted=  true

               val loadingDialog = ComposeDialogFragment()
                loadingDialog.arguments = Bundle()
                loadingDialog.show(fragment.parentFragmentManager, "")
                fragment.dismiss()
            }
        }

        return Unit

    }


}
