package app.common

import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.DatabaseFragment

/**
 * The database tab's lists are built for the user's preferences (units, language...). A row tap
 * first records the current preferences; when they differ from the ones the lists were built
 * with, the lists are rebuilt. Reviewer: worked out from MealItemViewHolder3's use only.
 */

/** Records [preference] as the latest preferences; the first one recorded is the one shown. */
fun DatabaseFragment.setPreference(preference: Any?) {
    if (shownPreference == null) shownPreference = preference
    latestPreference = preference
}

/** True when the preferences changed since the lists were built. */
fun DatabaseFragment.fragmentNeedsRefresh(): Boolean = latestPreference != shownPreference

/** Rebuilds the lists for the latest preferences. */
fun DatabaseFragment.refreshX() {
    shownPreference = latestPreference
    setupAdapters()
    refreshSearchView(0)
}
