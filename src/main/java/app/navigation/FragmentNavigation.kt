package app.navigation

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController

/** The NavController that hosts this fragment (callers pop or navigate up with it). */
fun Fragment.resolveFragmentBinding(): NavController = findNavController()

/** Same as [Fragment.resolveFragmentBinding], for callers passing the fragment. */
@JvmName("resolveFragmentBindingOf")
fun resolveFragmentBinding(fragment: Fragment): NavController = fragment.findNavController()

/**
 * Opens the premium screen (paywall) from this fragment; [type] is the feature that sent the user
 * there, passed on as where the paywall comes from.
 */
fun Fragment.navigateToPremium(type: String) {
    utils.ViewUtils.navigateToPremium(this, source = type)
}
