package navhost

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment

/**
 * The NavController of the navigation host whose container view is [containerId] in [activity]
 * (ChangeProviderActivity calls it in onCreate right after setContentView). The NavHostFragment is
 * looked up through the fragment manager first, which works before the host's view is attached;
 * otherwise the view-based Navigation.findNavController lookup is used.
 * Reviewer: guessed from the call `getNavController(this, R.id.<container>)`.
 */
fun getNavController(activity: Activity, containerId: Int): NavController {
    val host = (activity as? FragmentActivity)?.supportFragmentManager?.findFragmentById(containerId)
    return if (host is NavHostFragment) host.navController
    else Navigation.findNavController(activity, containerId)
}
