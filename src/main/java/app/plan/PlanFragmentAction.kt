/*
 * Wraps one of many PlanFragment UI actions as a no-argument function, chosen by a fixed integer
 * index, so it can be handed to dialogs, dispatchers and observers as a callback. Each invoke runs
 * only the branch for that index against the fragment's view models, preferences or fragment
 * manager. Every branch returns Unit except index 0, which returns the fragment's compose params.
 * Any index with no branch, including negatives and values above 17, falls through to opening the
 * profile screen. Branches that call requireContext or requireActivity need the fragment to be
 * attached.
 */
package app.plan

import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.google.firebase.analytics.FirebaseAnalytics
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.AlertDialobOject
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.ui.activities.ProfilePlanActivity
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.PlanFragment
import app.analytics.AnalyticsLogger
import app.callbacks.ActionDispatcher
import app.plan.banner.ReloadRequest
import app.referral.ui.ReferralBottomSheetFragment
import app.share2.AllDay
import app.sharing.ShareBottomSheet
import utils.ViewUtils
import androidx.core.app.ActivityOptionsCompat
import java.util.Date
import app.weight.data.DateUtils

// Actions used by PlanFragment, selected by index
class PlanFragmentAction(
    private val fragment: PlanFragment,
    private val caseIndex: Int
) : Function0<Any> {

    /** The actions callers name instead of an index. */
    enum class Type(val index: Int) {
        /** Clears the plan's selected meal item (after a day's record was updated). */
        RESET_SELECTED_ITEM(17)
    }

    /**
     * Maps a named Type to its index, so RESET_SELECTED_ITEM runs branch 17.
     */
    constructor(fragment: PlanFragment, type: Type) : this(fragment, type.index)

    override fun invoke(): Any {
        // The return type is Any because branch 0 returns a value; callers of every other branch
        // get Unit.
        return when (caseIndex) {
            0 -> {
                // The fragment's params are built on first access and kept for its lifetime.
                fragment.composeParams
            }
            1 -> {
                fragment.discountViewModel.dismiss()
                Unit
            }
            2 -> {
                // Indexes 2 and 12 both request a reload through the same ReloadRequest.
                fragment.planViewModel.setActiveRequest(ReloadRequest)
                Unit
            }
            3 -> {
                // Log analytics for forced logout
                AnalyticsLogger.logEvent(FirebaseAnalytics.getInstance(fragment.requireContext()), "forcing_logout")

                // Logout returns LiveData; observing it with the view lifecycle owner removes the
                // observer when the view is destroyed, and PlanFragmentCallback with index 13
                // receives each emitted value.
                val data = fragment.accountViewModel.value.logout()
                val viewLifecycleOwner = fragment.viewLifecycleOwner
                data.observe(viewLifecycleOwner, PlanFragmentCallback(fragment, 13))
                Unit
            }
            4 -> {
                fragment.planViewModel.setDialogVisible(false)
                Unit
            }
            5 -> {
                // Stores the time at which the end-day action was clicked
                val mSharedPreferences = fragment.mSharedPreferences
                // The current time goes through DateUtils.localToUtc before its epoch millis are
                // stored, so readers of this key must compare against times handled the same way.
                val time = DateUtils.localToUtc(Date()).time
                val prefs = mSharedPreferences.prefs
                val editor = prefs.edit()
                editor.putLong("lastTimeEndDayWasClicked", time)
                // apply writes in the background and reports no failure, so the click is not
                // blocked by disk I/O.
                editor.apply()
                Unit
            }
            // Indexes 6, 7, 9, 10 and 11 do the same thing: hide the user access prompt, then
            // navigate to the food selection menu.
            6 -> {
                fragment.userAccessViewModel.setVisible(false)
                fragment.mMenuSharedViewModels.navigateTo("selectFoodsMenu")
                Unit
            }
            7 -> {
                fragment.userAccessViewModel.setVisible(false)
                fragment.mMenuSharedViewModels.navigateTo("selectFoodsMenu")
                Unit
            }
            8 -> {
                // Unlike its neighbours, index 8 navigates without hiding the user access prompt.
                fragment.mMenuSharedViewModels.navigateTo("caloriesSettings")
                Unit
            }
            9 -> {
                fragment.userAccessViewModel.setVisible(false)
                fragment.mMenuSharedViewModels.navigateTo("selectFoodsMenu")
                Unit
            }
            10 -> {
                fragment.userAccessViewModel.setVisible(false)
                fragment.mMenuSharedViewModels.navigateTo("selectFoodsMenu")
                Unit
            }
            11 -> {
                fragment.userAccessViewModel.setVisible(false)
                fragment.mMenuSharedViewModels.navigateTo("selectFoodsMenu")
                Unit
            }
            12 -> {
                fragment.planViewModel.setActiveRequest(ReloadRequest)
                Unit
            }
            13 -> {
                fragment.planViewModel.setAlertVisible(false)
                Unit
            }
            14 -> {
                // The referral sheet receives MANUAL as its ARGS_SOURCE argument.
                val referralFragment = ReferralBottomSheetFragment()
                val bundle = Bundle()
                bundle.putString("ARGS_SOURCE", "MANUAL")
                referralFragment.arguments = bundle
                referralFragment.show(fragment.parentFragmentManager, "")
                Unit
            }
            15 -> {
                // This action runs index 13, which hides the plan alert; it runs only if the
                // dispatcher below invokes it.
                val paywallAction = PlanFragmentAction(fragment, 13)
                // The cooking mode dialog is shown only when cooking mode is on; otherwise this
                // branch does nothing.
                if (fragment.mSharedPreferences.isCookingMode()) {
                    // ActionDispatcher with index 19 wraps the alert-hiding action and becomes the
                    // dialog's negative listener, while the positive listener does nothing itself.
                    val action2 = ActionDispatcher(fragment, paywallAction, 19)
                    val alertObject = AlertDialobOject(
                        title = fragment.getString(R.string.enable_cooking_mode),
                        message = fragment.getString(R.string.the_suggestion_recipe_will_be_disabled_in_cooking_mode_alert),
                        positiveButtonText = fragment.getString(R.string.disable),
                        positiveActionListener = { Unit },
                        negativeActionListener = action2
                    )
                    ViewUtils.showAlertDialog(fragment, alertObject)
                }
                Unit
            }
            16 -> {
                val string = fragment.requireContext().getString(R.string.share_month2)
                val shareAllDay = AllDay(text = string)
                val shareBottomSheet = ShareBottomSheet()
                val bundle = Bundle()
                bundle.putBoolean("IS_FROM_SCREENSHOT", false)
                // AllDay is passed with putSerializable, so it must remain Serializable.
                bundle.putSerializable("ARGS_INPUT_SHARE_TYPE", shareAllDay)
                bundle.putString("SHARE_BOTTOM_SHEET_SOURCE", "day")
                shareBottomSheet.arguments = bundle
                shareBottomSheet.show(fragment.parentFragmentManager, "ShareBottomSheet")
                Unit
            }
            17 -> {
                // Type.RESET_SELECTED_ITEM.
                fragment.planViewModel.setSelectedItem(null)
                Unit
            }
            else -> {
                // Opens the profile screen with custom slide animations through the fragment's
                // result launcher, so the fragment receives the screen's result.
                val animation = ActivityOptionsCompat.makeCustomAnimation(fragment.requireActivity(), R.anim.slide_in_rigth, R.anim.slide_out_rigth_logout)
                val draletoAnalytics = fragment.draletoAnalyticsManager
                // Analytics errors are caught and printed, so a failure there never stops the
                // navigation below.
                try {
                    Log.d("LogEvent", " ======= profileTap ==========")
                    draletoAnalytics.getAnalytics().logEvent(Bundle(), "profileTap")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                val activity = fragment.requireActivity()
                val intent = Intent(activity, ProfilePlanActivity::class.java)
                fragment.profileResultLauncher.launch(intent, animation)
                Unit
            }
        }
    }
}
