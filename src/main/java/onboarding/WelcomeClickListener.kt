/*
 * Welcome-screen click listener whose index chooses the action. Index 0 disables the start
 * controls, saves onboarding data in the view model's scope on the IO dispatcher, and navigates to
 * a fixed destination with isRedoingDiet and isShowingDiscount set to false. Index 1 and any other
 * index each disable a pair of controls, show LoginOptionsFragment with welcome flags, and launch
 * a coroutine that re-enables that same pair after 500 ms.
 */
package onboarding

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.billing.screen.AppUtils
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.WelcomeFragment
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.login.views.LoginOptionsFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import support.util.MiscUtils
import utils.ViewUtils

class WelcomeClickListener(
    private val fragment: WelcomeFragment,
    private val index: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        val fragment = this.fragment
        when (index) {
            0 -> {
                ViewUtils.handleStartClick(fragment, fragment.mSharedPreferences.clickSettings)
                // Nothing on this path re-enables these two controls, so a disabled view ignores
                // further taps while the save and navigation run.
                fragment.binding!!.layout.isEnabled = false
                fragment.binding!!.button.isEnabled = false
                val onBoardingViewModel = fragment.onBoardingViewModel
                // The save is launched and not awaited, so navigation below starts before it
                // finishes. The job belongs to the view model's scope, so leaving the fragment
                // does not cancel it.
                onBoardingViewModel.viewModelScope.launch(Dispatchers.IO) {
                    onBoardingViewModel.saveOnBoardingData()
                }
                Log.d("SAVE_ONBOARDING_DATA", "lastOnboardingView -> " + fragment.mSharedPreferences.lastOnboardingView)
                fragment.mSharedPreferences.sharedPreferences.getString("LAST_ONBOARDING_DATA_SAVED", null)
                fragment.onBoardingViewModel.isSavingProgress = true
                fragment.onBoardingViewModel.isSavingProgress = false
                ViewUtils.handleButtonClick(fragment, fragment.mSharedPreferences.clickSettings)
                // The destination is navigated to with both flags false and no navigation options.
                AppUtils.navController(fragment).navigate(
                    2131362105,
                    MiscUtils.booleanBundle("isRedoingDiet", "isShowingDiscount", false, false),
                    null
                )
            }
            1 -> {
                ViewUtils.handleButtonClick(fragment, fragment.mSharedPreferences.clickSettings)
                // This path disables button and layout, which are exactly the controls that
                // WelcomeButtonEnabler turns back on.
                fragment.binding!!.button.isEnabled = false
                fragment.binding!!.layout.isEnabled = false
                val bundle = Bundle()
                bundle.putBoolean("ARGS_IS_FROM_WELCOME", true)
                bundle.putBoolean("ARGS_CUSTOM_PROVIDER", false)
                val loginOptionsFragment = LoginOptionsFragment()
                // The flags go in as fragment arguments, so LoginOptionsFragment reads them from
                // its arguments rather than from fields.
                loginOptionsFragment.arguments = bundle
                loginOptionsFragment.show(fragment.parentFragmentManager, "")
                // The launch runs in the fragment's lifecycleScope, so the 500 ms wait is
                // cancelled if the fragment is destroyed first, and the controls are then left
                // disabled.
                fragment.lifecycleScope.launch(block = WelcomeButtonEnabler(fragment))
            }
            else -> {
                ViewUtils.handleButtonClick(fragment, fragment.mSharedPreferences.clickSettings)
                fragment.binding!!.button.isEnabled = false
                // This path disables textView instead of layout. WelcomeTextButtonEnabler restores
                // button and textView to match.
                fragment.binding!!.textView.isEnabled = false
                val bundle = Bundle()
                bundle.putBoolean("ARGS_IS_FROM_WELCOME", true)
                bundle.putBoolean("ARGS_CUSTOM_PROVIDER", false)
                val loginOptionsFragment = LoginOptionsFragment()
                loginOptionsFragment.arguments = bundle
                loginOptionsFragment.show(fragment.parentFragmentManager, "")
                fragment.binding!!.button.isEnabled = false
                // The coroutine re-enables the same button and textView pair after 500 ms.
                fragment.lifecycleScope.launch(block = WelcomeTextButtonEnabler(fragment))
            }
        }
    }
}
