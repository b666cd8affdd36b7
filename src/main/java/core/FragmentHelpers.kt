package core

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.dialogs.SpinnerDialogFragment

/** Small fragment helpers the account listeners call: the loading dialog they show and the NavController. */
object FragmentHelpers {
    /** A new loading (spinner) dialog; the caller shows it and keeps it to dismiss later. */
    @JvmStatic
    fun newLoadingDialog(): SpinnerDialogFragment = SpinnerDialogFragment.newInstance()

    @JvmStatic
    fun navControllerOf(fragment: Fragment): NavController = NavHostFragment.findNavController(fragment)
}
