package navutils

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

/** Navigation lookups for fragments (FastingMainClickListener). */
object NavHelper {

    /** The NavController of the navigation host [fragment] sits in. */
    @JvmStatic
    fun navController(fragment: Fragment): NavController = NavHostFragment.findNavController(fragment)
}
