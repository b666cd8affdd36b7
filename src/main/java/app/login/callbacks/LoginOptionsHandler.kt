/*
 * Runs one of several login-options actions, picked by kind on each invoke. Kinds 0 and 5 read
 * boolean arguments. Kinds 1 and any unlisted value go to the welcome measures screen when a
 * discount is showing. Kinds 2, 6 and 7 set the view model's signing-in flag, and 7 also starts
 * sign-in. Kind 3 subscribes to login results, and kind 4 stamps the current time.
 */
package app.login.callbacks

import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.login.views.LoginOptionsFragment
import navigation.NavigationHelper

class LoginOptionsHandler(
    private val fragment: LoginOptionsFragment,
    private val kind: Int,
) : Function0<Any?> {
    /**
     * Only kinds 0 and 5 return a Boolean; every other branch ends at the Unit return below.
     */
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                // A missing arguments bundle and a missing key both give false.
                return fragment.arguments?.getBoolean("ARGS_IS_FROM_WELCOME", false) ?: false
            }

            1 -> {
                if (fragment.showDiscount) {
                    // The fragment is dismissed before navigating, and nothing happens at all when
                    // showDiscount is false.
                    fragment.dismiss()
                    fragment.findNavController().navigate(
                        R.id.welcomeMeasuresFragment,
                        NavigationHelper.buildArgs("isRedoingDiet", "isShowingDiscount", false, false),
                        null,
                    )
                }
            }

            2 -> {
                fragment.loginViewModel.isSigningIn = false
            }

            3 -> {
                // The observer is tied to viewLifecycleOwner, so it is dropped when the view is
                // destroyed; each kind-3 invoke adds another observer.
                fragment.loginViewModel.loginResult().observe(
                    fragment.viewLifecycleOwner,
                    LoginOptionsEventHandler(fragment, 3).let { handler ->
                        Observer { value ->
                            handler(value)
                        }
                    },
                )
            }

            4 -> {
                fragment.loginViewModel.updateTimestamp(System.currentTimeMillis(), true)
            }

            5 -> {
                return fragment.arguments?.getBoolean("ARGS_CUSTOM_PROVIDER", false) ?: false
            }

            6 -> {
                fragment.loginViewModel.isSigningIn = false
            }

            7 -> {
                // The flag is already true while startSignInFlow runs.
                fragment.loginViewModel.isSigningIn = true
                fragment.startSignInFlow()
            }

            else -> {
                if (fragment.showDiscount) {
                    fragment.dismiss()
                    fragment.findNavController().navigate(
                        R.id.welcomeMeasuresFragment,
                        NavigationHelper.buildArgs("isRedoingDiet", "isShowingDiscount", false, false),
                        null,
                    )
                }
            }
        }
        return Unit
    }
}
