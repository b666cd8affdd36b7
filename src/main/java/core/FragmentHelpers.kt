package core

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.dialogs.SpinnerDialogFragment

/** Fragment steps MultiListener's account and provider branches repeat. */
object FragmentHelpers {
    /** A new loading spinner dialog (the screens keep it in their loadingDialog and show it once). */
    @JvmStatic
    fun newLoadingDialog(): SpinnerDialogFragment = SpinnerDialogFragment.newInstance()

    /** The NavController of the navigation graph [fragment] is shown in (findNavController). */
    @JvmStatic
    fun navControllerOf(fragment: Fragment): NavController = NavHostFragment.findNavController(fragment)
}
