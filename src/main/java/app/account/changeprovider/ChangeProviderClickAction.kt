/*
 * Runs one of two click flows for ChangeProviderFragment, chosen at construction by argument
 * order. Kind 0 signs out of a sign-in client built from the fragment's activity and its
 * googleSignInOptions, then launches that client's sign-in intent through the fragment's
 * activityResultLauncher, so the result comes back to the fragment. Kind 1 logs an event and
 * navigates to a password screen chosen by the current provider.
 */
package app.account.changeprovider

import androidx.navigation.fragment.NavHostFragment
import android.util.Log
import androidx.core.os.bundleOf
import com.dalrivo.technologies.Draleto.R
import app.navigation.NavigationAction
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.account.updateProvider.ChangeProviderFragment

class ChangeProviderClickAction private constructor(
    private val fragment: ChangeProviderFragment,
    private val currentProvider: String,
    private val kind: Int,
) : Function0<Unit> {
    /**
     * Both constructors take the same two types, so swapping the arguments silently switches from
     * this sign-in flow to the password flow.
     */
    constructor(fragment: ChangeProviderFragment, currentProvider: String) : this(fragment, currentProvider, 0)
    constructor(currentProvider: String, fragment: ChangeProviderFragment) : this(fragment, currentProvider, 1)
    override fun invoke() {
        when (kind) {
            0 -> {

                fragment.logEvent(bundleOf("current_provider" to currentProvider), "debug_change_provider_google_click")

                val UtilResources = fragment.requireActivity()
                // The !! throws if the options are still null when the click fires.
                val createSignInClient = fragment.googleSignInOptions!! // injected on attach
                val clientApi33 = com.google.common.reflect.createSignInClient(UtilResources, createSignInClient)
                // A failed sign-out is only logged, and the sign-in intent is still launched.
                try {
                    clientApi33.signOut()
                } catch (finishExpansionTransitions: Exception) {
                    Log.e("Error", "fail", finishExpansionTransitions)
                }
                val signInIntent = clientApi33.signInIntent
                fragment.activityResultLauncher.launch(signInIntent, null)
                return
            }
            else -> {

                // Example: provider "google" logs target new_password_provider and opens
                // choose-password, while "password" logs update_email and opens re-authentication.
                fragment.logEvent(bundleOf("current_provider" to currentProvider, "target" to if (currentProvider != "password") "new_password_provider" else "update_email"), "debug_change_provider_password_click")

                if (currentProvider != "password") {
                    NavHostFragment.findNavController(fragment).navigate(NavigationAction(R.id.action_changeProviderFragment_to_choosePasswordFragment))
                } else {
                    NavHostFragment.findNavController(fragment).navigate(NavigationAction(R.id.action_changeProviderFragment_to_reAuthenticationFragment))
                }
                return
            }
        }
    }
}
