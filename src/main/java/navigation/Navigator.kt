package navigation

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

/** Navigation actions on the nav host that holds a fragment (see findNavigator). */
class Navigator(val navController: NavController) {

    /**
     * Leaves the current destination: pops it off the back stack. Returns false when nothing was
     * popped (the destination was the graph's start).
     */
    fun navigateBack(): Boolean = navController.popBackStack()
}

/** The navigator of the nav host that holds fragment (throws when it is outside one). */
fun findNavigator(fragment: Fragment): Navigator = Navigator(NavHostFragment.findNavController(fragment))
