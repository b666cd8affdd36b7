/*
 * Turns taps on the main fasting screen into actions. Each button gets its own listener instance,
 * and the constructor's mode chooses the branch in onClick. Branches read and act on state owned
 * by the fragment: its current fast, view models, binding, countdown timer and launch flags. Each
 * branch then navigates through the navigation controller, shows a dialog or bottom sheet, or
 * finishes the hosting activity. Dialog outcomes are handed to callback objects built from the
 * same fragment, so the follow-up work runs outside this class.
 */
package fasting

import app.fasting.FastingWindowCalculator
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.liveData
import app.healthconnect2.LogEventTracker
import bottomsheets.EditHoursBottomSheet
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.AlertDialobOject
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.FasticMainFragment
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.dataclass.Fast
import app.analytics.AnalyticsLogger
import app.billing.screen.AppUtils
import navcore.SimpleNavAction
import navutils.NavHelper
import utils.ViewUtils

/** Click handling for the buttons of [FasticMainFragment]; [mode] selects the button. */
class FastingMainClickListener(
    private val fragment: FasticMainFragment,
    private val mode: Int,
) : View.OnClickListener {
    /**
     * Modes 0 to 7 each map to one branch; any other value falls through to the closing branch at
     * the end.
     */
    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                // The tapped view stays disabled while analytics are logged, the countdown is
                // cancelled and navigation is requested, and is enabled again at the end of this
                // branch.
                v.isEnabled = false
                println("clIntermitentFastingRoot ${fragment.intermittentFastingRoot}")
                println("clFastingRuniingHeight ${fragment.fastingRunningHeight}")

                fragment.melbeNexViewModel
                val analyticsManager: LogEventTracker = fragment.getDraletoAnalyticsManager()
                Log.d("logEvent", "---------- fastingActivated ==============")
                AnalyticsLogger.logEvent(analyticsManager.eventLogger(), "fastingActivated")
                // The countdown is cancelled before leaving for onboarding; a null timer is
                // skipped by the safe call.
                fragment.countDownTimer?.cancel()

                // The onboarding destination receives IS_FORCING_ONBOARDING set to true in its
                // arguments.
                val openForcedFastingOnboarding = Bundle().apply {
                    putBoolean("IS_FORCING_ONBOARDING", true)
                }
                AppUtils.findNavController(fragment)
                    .navigate(R.id.action_global_fastingOnBoardingFragment, openForcedFastingOnboarding, null)
                v.isEnabled = true
            }
            1 -> {
                println("clIntermitentFastingRoot ${fragment.intermittentFastingRoot}")
                println("clFastingRuniingHeight ${fragment.fastingRunningHeight}")
                val title = fragment.getString(2132022219)
                val positiveText = fragment.getString(2132018214)
                val negativeText = fragment.getString(2132017596)
                // The dialog cannot be dismissed by tapping outside and has no close button.
                // Accepting or closing does nothing, so only the cancel choice reaches
                // FasticMainViewCallback, built with mode 1 and the tapped view.
                ViewUtils.showAlertDialog(
                    fragment,
                    AlertDialobOject(
                        title, "", -1, positiveText, negativeText,
                        onAccept = {},
                        onCancel = FasticMainViewCallback(fragment, v, 1),
                        onClose = {},
                        onDismiss = {},
                        isCancelable = false,
                        showCloseButton = false,
                        isHtml = false,
                        onLinkClick = {},
                        link = "https://duckduckgo.com/?q=antiopam",
                        isVertical = false,
                    ),
                )
            }
            2 -> {
                val intent = Intent()
                // Result code 103 with an empty intent is set before finishing, so the activity
                // that started this one receives that code.
                fragment.activity?.setResult(103, intent)
                fragment.activity?.finish()
            }
            3 -> {
                val fast = fragment.currentFast
                // Without a current fast, the sheet edits a default fast derived from
                // mUserViewModel, flagged false; otherwise the existing fast is passed, flagged
                // true. A null mUserViewModel throws here.
                if (fast == null) {
                    val defaultFast = FastingWindowCalculator.defaultFast(fragment.mUserViewModel!!)
                    println("FastDefault $defaultFast")
                    EditHoursBottomSheet.newInstance(defaultFast, false)
                        .show(fragment.parentFragmentManager, "EditHoursBottomSheet")
                } else {
                    EditHoursBottomSheet.newInstance(fast, true)
                        .show(fragment.parentFragmentManager, "EditHoursBottomSheet")
                }
            }
            4 -> {
                // The toggle is disabled and dimmed to half opacity at once; neither path of this
                // branch restores it.
                fragment.binding!!.fastingToggleLayout.isEnabled = false
                fragment.binding!!.fastingToggleLayout.alpha = 0.5f
                // With a fast in progress the user must confirm first: accepting goes to
                // FasticMainCallback mode 0, and cancelling goes to FasticMainViewCallback mode 0
                // with the tapped view.
                if (fragment.currentFast != null) {
                    val message = fragment.getString(2132018296)
                    val positiveText = fragment.getString(2132018389)
                    val negativeText = fragment.getString(2132017596)
                    ViewUtils.showAlertDialog(
                        fragment,
                        AlertDialobOject(
                            "", message, -1, positiveText, negativeText,
                            onAccept = FasticMainCallback(fragment, 0),
                            onCancel = FasticMainViewCallback(fragment, v, 0),
                            isCancelable = false,
                            showCloseButton = false,
                            onLinkClick = {},
                            link = "",
                            isVertical = false,
                        ),
                    )
                } else {
                    fragment.melbeNexViewModel.reset()
                    fragment.getDraletoAnalyticsManager().trackEvent("fastingView")
                    val viewModel = fragment.fasticViewModel
                    // With no current fast, a LiveData runs FastingStatusLoader on the view
                    // model's coroutine context. It is observed with the view's lifecycle owner,
                    // so FasticMainObserver stops receiving values once the fragment's view is
                    // destroyed.
                    val data = liveData(viewModel.coroutineContext, block = FastingStatusLoader(viewModel, null))
                    val viewLifecycleOwner = fragment.viewLifecycleOwner
                    data.observe(viewLifecycleOwner, FasticMainObserver(fragment, 0))
                }
            }
            5 -> {
                // When canNavigate returns false the tap is ignored. Otherwise a fastingHistory
                // event is logged and the same destination as mode 6 is opened with an empty
                // bundle.
                if (ViewUtils.canNavigate(fragment, fragment)) {
                    val analyticsManager: LogEventTracker = fragment.getDraletoAnalyticsManager()
                    Log.d("logEvent", "---------- fastingHistory ==============")
                    analyticsManager.eventLogger().logEvent(Bundle(), "fastingHistory")
                    val bundle = Bundle()
                    AppUtils.findNavController(fragment).navigate(2131361928, bundle, null)
                }
            }
            6 -> {
                if (ViewUtils.canNavigate(fragment, fragment)) {
                    // Reaches the same destination as mode 5 through NavHelper and
                    // SimpleNavAction, without logging analytics.
                    val action = SimpleNavAction(2131361928)
                    NavHelper.navController(fragment).navigate(action)
                }
            }
            7 -> {
                if (ViewUtils.canNavigate(fragment, fragment)) {
                    val navController = AppUtils.findNavController(fragment)
                    val bundle = Bundle()
                    // The destination is told to hide its continue button.
                    bundle.putBoolean("show_continue_button", false)
                    navController.navigate(2131361929, bundle, null)
                }
            }
            else -> {
                // Opened normally, the screen returns result code 103 to its caller. When opened
                // from onboarding or a notification, it only finishes and sets no result.
                if (!fragment.isFromOnboarding && !fragment.isFromNotification) {
                    val intent = Intent()
                    fragment.activity?.setResult(103, intent)
                    fragment.activity?.finish()
                } else {
                    fragment.activity?.finish()
                }
            }
        }
    }
}
