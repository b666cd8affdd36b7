/*
 * Runs one of five actions for a family plan bottom sheet, chosen by kind: it reads the method or
 * source argument with a default, reacts to the dialog's source setting, clears shared paywall
 * data and dismisses, or opens the paywall. Kinds 0 and 1 read sheet arguments through a typed
 * helper on API 33 and up, and through a cast of getSerializable below it. A missing bundle,
 * missing key or wrong type therefore falls back to the default.
 */
package paywall

import android.content.Intent
import android.os.Build
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.activities.menuActivity.MenuActivity
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.FamilyPlanBottomSheet
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.PayWallActivity
import compat.getFamilyPlanBottomSheetSourceArg
import compat.getFamilyPlanMethodArg
import app.callbacks5.FamilyPlanMethod
import app.payments.BillingSetupParams

class FamilyPlanSheetAction(
    private val kind: Int,
    private val sheet: FamilyPlanBottomSheet,
) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val arguments = sheet.arguments
                (if (arguments != null) {
                    if (Build.VERSION.SDK_INT >= 33) arguments.getFamilyPlanMethodArg() else arguments.getSerializable("FAMILY_PLAN_METHOD") as? FamilyPlanMethod
                } else {
                    null
                })
                    ?: FamilyPlanMethod.FAMILY_PLAN_JOIN_MASTER
            }
            1 -> {
                val arguments = sheet.arguments
                (if (arguments != null) {
                    if (Build.VERSION.SDK_INT >= 33) arguments.getFamilyPlanBottomSheetSourceArg() else arguments.getSerializable("FamilyPlanBottomSheetSource") as? FamilyPlanSource
                } else {
                    null
                })
                    ?: FamilyPlanSource.MENU_ACTIVITY
            }
            2 -> {
                // This cast throws if the dialog setting's value is null or is not a
                // FamilyPlanSource.
                val source = sheet.getDialogSettings().value as FamilyPlanSource
                // Any source other than changing or reactivating a subscription resets the paywall
                // view model. It clears the signal, reinitializes with the current user and the
                // menu billing params, then sets the referral state.
                if (source != FamilyPlanSource.CHANGE_SUBSCRIPTION && source != FamilyPlanSource.REACTIVATE_SUBSCRIPTION) {
                    val vm = sheet.paywallViewModel
                    vm.paywallSignal.value = null
                    val application = sheet.requireActivity().application
                    val menuSharedViewModels = sheet.mMenuSharedViewModels
                    val user = menuSharedViewModels.user.value as User?
                    vm.initializeWithDefaults(application, false, user, BillingSetupParams.MENU_ACTIVITY)
                    vm.referralState.value = true
                } else {
                    // Changing a subscription restarts MenuActivity on a cleared task and returns
                    // before dismissal, so only reactivation dismisses the sheet.
                    if (source != FamilyPlanSource.REACTIVATE_SUBSCRIPTION) {
                        // Restart the menu on a fresh task.
                        val intent = Intent(sheet.context, MenuActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        sheet.startActivity(intent)
                        return Unit
                    }
                    sheet.dismiss()
                }
                Unit
            }
            3 -> {
                sheet.paywallShareDataRepository.clear(null)
                sheet.paywallShareDataRepository.store.value = null
                sheet.dismiss()
            }
            else -> {
                sheet.startActivity(Intent(sheet.requireContext(), PayWallActivity::class.java))
            }
        }
    }
}
