/*
 * Maps an index to one no-argument action on a fragment: showing the family-plan bottom sheet,
 * passing the fragment to a shared handler, navigating up or to fixed destinations, finishing the
 * host activity, or opening the app's store page. Branches that use !! throw when the fragment is
 * null, while the null-checked branches silently do nothing.
 */
package app.ui.compose2

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.callbacks5.FamilyPlanMethod
import support.util.MiscUtils.dispatchResult
import utils.ViewUtils
import app.util.getAppContext
import com.dalrivo.technologies.Draleto.refactor.DraletoApplication
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.FamilyPlanBottomSheet
import paywall.FamilyPlanSource

internal class FragmentAction(
    val fragment: Fragment?,
    val index: Int,
) : () -> Unit {

    override fun invoke() {
        when (index) {
            0 -> {
                val method: FamilyPlanMethod = FamilyPlanMethod.FAMILY_PLAN_JOIN_MASTER
                val source: FamilyPlanSource = FamilyPlanSource.REACTIVATE_SUBSCRIPTION
                val tag: String = "FamilyPlanTag"
                val bottomSheet = FamilyPlanBottomSheet()
                // Arguments are attached before show() so the sheet already has its method and
                // source when it is created; it is shown on the fragment's parent manager under
                // "FamilyPlanTag".
                bottomSheet.arguments = Bundle().apply {
                    putSerializable("FAMILY_PLAN_METHOD", method)
                    putSerializable("FamilyPlanBottomSheetSource", source)
                }
                bottomSheet.show(fragment!!.parentFragmentManager, tag)
                return
            }
            1 -> {
                // The shared handler runs only when a fragment is present.
                fragment?.let {
                    ViewUtils.handleFragmentAction(it)
                }
                return
            }
            2 -> {
                fragment!!.findNavController().navigateUp()
                return
            }
            3 -> {
                // Indices 3 and 4 differ only in the fixed id handed to dispatchResult along with
                // the fragment's nav controller.
                dispatchResult(
                    2131361905,
                    fragment!!.findNavController()
                )
                return
            }
            4 -> {
                dispatchResult(
                    2131361908,
                    fragment!!.findNavController()
                )
                return
            }
            5 -> {
                // Index 5 and the default branch both finish the host activity, and do nothing if
                // the fragment or its activity is null.
                if (fragment != null) {
                    fragment.activity?.finish()
                }
                return
            }
            6 -> {
                // This works like index 2 but is skipped when the fragment is null.
                fragment?.let {
                    it.findNavController().navigateUp()
                }
                return
            }
            7 -> {
                fragment?.let {
                    it.findNavController().navigate(2131361897, null, null)
                }
                return
            }
            8 -> {
                val applicationContext = DraletoApplication.appContext
                val context = getAppContext()
                val packageName = context.applicationContext.packageName
                // Open the store listing in the Play Store app, falling back to the web page.
                try {
                    val intent = Intent(
                        "android.intent.action.VIEW",
                        Uri.parse("market://details?id=$packageName")
                    )
                    intent.addFlags(268435456)
                    fragment!!.requireActivity().startActivity(intent)
                    return
                } catch (anfe: ActivityNotFoundException) {
                    // This is reached only through an ActivityNotFoundException from the store-app
                    // launch; if starting the web page also fails, that exception propagates out
                    // of invoke.
                    val intent = Intent(
                        "android.intent.action.VIEW",
                        Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                    )
                    intent.addFlags(268435456)
                    fragment!!.requireActivity().startActivity(intent)
                    return
                }
            }
            else -> {
                if (fragment != null) {
                    fragment.activity?.finish()
                }
                return
            }
        }
    }
}
