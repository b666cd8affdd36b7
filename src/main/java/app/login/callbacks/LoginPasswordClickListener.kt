/*
 * Handles clicks on the login-password screen, with one behaviour per actionId. Ids 0 and 2
 * navigate back and id 1 toggles password visibility. Any other id starts the email check, which
 * reads the view model's email input, shows the progress indicator and sends the availability
 * result to the fragment's onEmailAvailabilityResult.
 */
package app.login.callbacks

import android.view.View
import androidx.navigation.fragment.findNavController
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.login.views.LoginPasswordFragment
import utils.ViewUtils

class LoginPasswordClickListener(
    val fragment: LoginPasswordFragment,
    val actionId: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (actionId) {
            0 -> {
                val navController = fragment.findNavController()
                val currentDestination = navController.currentDestination

                // navigateUp is guarded by the current destination, so a second tap after
                // navigation has already left this screen does not pop a different destination.
                if (currentDestination?.id == R.id.loginPasswordFragment) {
                    navController.navigateUp()
                }
            }

            1 -> {
                // Toggles between visible-password (144) and text-password (129) input
                if (fragment.binding!!.passwordEditText.inputType == 144) {
                    fragment.binding!!.passwordEditText.inputType = 129
                    fragment.binding!!.eyeIcon.setImageResource(R.drawable.ic_preview_password)
                } else {
                    fragment.binding!!.passwordEditText.inputType = 144
                    fragment.binding!!.eyeIcon.setImageResource(R.drawable.ic_hide_password)
                }
                // Puts the cursor after the last character again once the input type has changed,
                // for example at index 8 for an 8-character password.
                fragment.binding!!.passwordEditText.setSelection(fragment.binding!!.passwordEditText.text.length)
            }

            2 -> {
                val navController = fragment.findNavController()
                val currentDestination = navController.currentDestination

                if (currentDestination?.id == R.id.loginPasswordFragment) {
                    navController.navigateUp()
                }
            }

            else -> {
                ViewUtils.hideKeyboard(fragment)

                // The unchecked cast throws if the email input holds null or anything other than a
                // String.
                val emailValue =
                    fragment.getLoginViewModel()._emailInput.value as String
                ViewUtils.setVisible(fragment.binding!!.loadingProgress, true)
                val emailAvailability = fragment.getLoginViewModel()
                    .checkEmailAvailability(emailValue.trim())
                emailAvailability.observe(
                    fragment.viewLifecycleOwner,
                    fragment::onEmailAvailabilityResult,
                )
            }
        }
    }
}
