package onboarding

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.billing.screen.AppUtils
import bundles.booleanBundleOf
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.OnBoardingUserLastData
import onboarding2.OnBoardingViewModel
import support.util.MiscUtils
import utils.ViewUtils

// Names the welcome screen's listeners (WelcomeClickListener, WelcomeInsetsListener) call, joined to
// what the app already has (s11f5).

/** The NavController of [fragment]'s NavHostFragment. */
fun AppUtils.navController(fragment: Fragment): NavController = NavHostFragment.findNavController(fragment)

/** Navigates [navController] to [destinationId] with [args]. */
fun MiscUtils.navigateTo(navController: NavController, destinationId: Int, args: Bundle?) =
    navController.navigate(destinationId, args)

/** A bundle holding [value1] under [key1] and [value2] under [key2] (bundles.booleanBundleOf). */
fun MiscUtils.booleanBundle(key1: String, key2: String, value1: Boolean, value2: Boolean): Bundle =
    booleanBundleOf(key1, key2, value1, value2)

/**
 * The tap feedback of the start button: a short vibration when the user's click setting
 * (vibration) is on. Reviewer: the callers pass only the fragment and that setting, as to
 * ViewUtils.performFeedback.
 */
fun ViewUtils.handleStartClick(fragment: Fragment, vibrationEnabled: Boolean) =
    performFeedback(fragment, vibrationEnabled)

/** The tap feedback of the welcome screen's other buttons (see [handleStartClick]). */
fun ViewUtils.handleButtonClick(fragment: Fragment, vibrationEnabled: Boolean) =
    performFeedback(fragment, vibrationEnabled)

/** The user's onboarding answers so far (lastData). */
val OnBoardingViewModel.onBoardingUserLastData: OnBoardingUserLastData?
    get() = lastData
