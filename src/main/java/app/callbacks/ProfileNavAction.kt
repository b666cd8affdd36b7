/*
 * Runs one click action of the profile screen, picked by an index fixed at construction, using the
 * fragment and view models carried in ComposeParams. No branch does anything while enabled is
 * false. Several branches mark the profile view model inactive and then navigate by a fixed action
 * id from the fragment's NavController. Kinds 2 to 4 read isPremium from the shared menu view
 * model. Depending on that flag they either act directly or fall back to a premium screen or a
 * sheet shown on the parent fragment manager.
 */
package app.callbacks

import android.os.Bundle
import android.util.Log
import androidx.navigation.fragment.NavHostFragment
import enums.ShoppingListSource
import app.listeners.TwoActionSheet
import navigation.NavigationHelper
import app.referral.ui.ReferralBottomSheetFragment
import utils.ViewUtils
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavOptions

/**
 * Click actions of the profile screen, selected by [actionIndex]. Nothing is done unless [enabled].
 */
class ProfileNavAction(
    private val enabled: Boolean,
    private val params: ComposeParams,
    private val actionIndex: Int
) : Function0<Unit> {

    override fun invoke(): Unit {
        when (actionIndex) {
            // Deactivation runs before navigation. If profileViewModel is null, the safe call
            // skips it and navigation still happens. A null fragment throws.
            0 -> if (enabled) {
                params.profileViewModel?.setActive(false)
                NavHostFragment.findNavController(params.fragment!!).navigate(
                    ActionOnlyNavDirections(2131362058)
                )
            }
            1 -> if (enabled) {
                NavHostFragment.findNavController(params.fragment).navigate(
                    2131362056, null, null
                )
            }
            // Kinds 2 to 5 log the enabled flag before testing it, so a log line appears even when
            // the click is ignored.
            2 -> {
                Log.d("ISSAFEFRAGMENT", enabled.toString())
                if (enabled) {
                    // Throws if the menu view model or its current user value is null. A user who
                    // is not premium gets TwoActionSheet instead of navigation.
                    if (params.menuSharedViewModel!!.userLiveData.value!!.isPremium) {
                        NavigationHelper.navigate(
                            NavHostFragment.findNavController(params!!.fragment!!),
                            2131361949, null
                        )
                    } else {
                        TwoActionSheet().show(params.fragment!!.parentFragmentManager, "")
                    }
                }
            }
            3 -> {
                Log.d("ISSAFEFRAGMENT", enabled.toString())
                if (enabled) {
                    if (params.menuSharedViewModel!!.userLiveData.value!!.isPremium) {
                        val navCtrl = NavHostFragment.findNavController(params!!.fragment!!)
                        val bundleShopping = Bundle()
                        val source = ShoppingListSource.UNKNOWN
                        bundleShopping.putString("SHOPPING_LIST_SOURCE", "settings")
                        // Positional NavOptions: no single-top and no restore state, then no
                        // pop-up target (-1) with both of its flags off. After those come the
                        // enter, exit, pop-enter and pop-exit animation resources.
                        val navOpts = NavOptions(
                            false, false, -1, false, false,
                            2130772053, 2130772064, 2130772052, 2130772065
                        )
                        navCtrl.navigate(
                            2131361945,
                            bundleShopping, navOpts
                        )
                    } else {
                        ViewUtils.openPremiumScreen(params.fragment!!, null, null, "SHOPPING_LIST", 7)
                    }
                }
            }
            4 -> {
                Log.d("ISSAFEFRAGMENT", enabled.toString())
                if (enabled) {
                    // Deactivation happens before the premium check, so it runs for users who are
                    // not premium too. Premium users get fasticViewModel set to true instead of a
                    // navigation.
                    params.profileViewModel?.setActive(false)
                    if (params.menuSharedViewModel!!.userLiveData.value!!.isPremium) {
                        params.fasticViewModel!!.setState(java.lang.Boolean.TRUE)
                    } else {
                        ViewUtils.openPremiumScreen(params.fragment!!, null, null, "FASTINGS", 7)
                    }
                }
            }
            5 -> {
                Log.d("ISSAFEFRAGMENT", enabled.toString())
                if (enabled) {
                    ReferralBottomSheetFragment().also { sheet ->
                        val args = Bundle()
                        args.putString("ARGS_SOURCE", "MANUAL")
                        sheet.setArguments(args)
                    }.show(params.fragment!!.parentFragmentManager, "")
                }
            }
            6 -> if (enabled) {
                params.profileViewModel?.setActive(false)
                NavHostFragment.findNavController(params.fragment!!).navigate(
                    ActionOnlyNavDirections(2131362057)
                )
            }
            7 -> if (enabled) {
                params.profileViewModel?.setActive(false)
                NavHostFragment.findNavController(params.fragment!!).navigate(
                    ActionOnlyNavDirections(2131362059)
                )
            }
            else -> if (enabled) {
                // Any index other than 0 to 7, negatives included, lands here. For example, both 8
                // and -1 navigate by this action id.
                params.profileViewModel?.setActive(false)
                NavHostFragment.findNavController(params.fragment!!).navigate(
                    ActionOnlyNavDirections(2131362060)
                )
            }
        }
    }
}
