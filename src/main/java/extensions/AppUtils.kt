package extensions

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import navigation.NavigationHelper

/**
 * The navigation helper Java callers of this package reach as AppUtils (RangeDaysObserver): the
 * fragment's NavController, as NavigationHelper.findNavController gives it.
 */
object AppUtils {
    @JvmStatic
    fun findNavController(fragment: Fragment): NavController = NavigationHelper.findNavController(fragment)
}
