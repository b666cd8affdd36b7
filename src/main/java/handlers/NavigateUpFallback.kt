package handlers

import androidx.navigation.ui.AppBarConfiguration

/**
 * The app bar configuration's fallback for "navigate up" when the navigation controller cannot
 * go up itself: it handles nothing (false), the default fallback of AppBarConfiguration(...).
 */
class NavigateUpFallback : AppBarConfiguration.OnNavigateUpListener {
    override fun onNavigateUp(): Boolean = false
}
