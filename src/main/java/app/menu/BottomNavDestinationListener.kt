/*
 * Keeps the bottom bar in step with navigation by checking the menu item whose id matches each new
 * destination.
 */
package app.menu

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.dalrivo.technologies.Draleto.refactor.ui.activities.menuActivity.MenuActivity

internal class BottomNavDestinationListener(private val activity: MenuActivity) : NavController.OnDestinationChangedListener {
    /**
     * Destinations without a matching menu item leave the selection unchanged.
     */
    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) { activity.binding.bottomNav.menu.findItem(destination.id)?.isChecked = true }
}
