package navigation

import androidx.fragment.app.Fragment
import androidx.navigation.NavController

/** The NavController of the navigation host this fragment sits in (NavHostFragment.findNavController). */
fun Fragment.getFragmentNavController(): NavController = NavigationHelper.findNavController(this)
