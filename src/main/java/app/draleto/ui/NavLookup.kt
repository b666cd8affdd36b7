package app.draleto.ui

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import routing.FragmentRouter

/**
 * The NavController lookup TaskRunnable kind 17 navigates with (CameraDefaultFragment's QR tabs):
 * the controller of the navigation host the fragment is in, as FragmentRouter.navController gives it.
 */
object NavLookup {
    @JvmStatic
    fun findController(fragment: Fragment): NavController = FragmentRouter.navController(fragment)
}
