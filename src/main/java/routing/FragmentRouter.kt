package routing

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import navigation.NavigationHelper

/** Navigation helpers for fragments, under the name the shared plan screen's observer uses. */
object FragmentRouter {

    /** The NavController of the navigation host [fragment] is in (NavHostFragment.findNavController). */
    @JvmStatic
    fun navController(fragment: Fragment): NavController = NavigationHelper.findNavController(fragment)
}
