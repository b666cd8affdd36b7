package app.sources

/**
 * An app the user can import data from: its key (what the import screens call the app, e.g.
 * "myFitnessPal"), its icon and its name. The keys, icons and names are those of the integrations
 * screen's rows (IntegrationsScreen); the raw resource ids keep their values.
 */
class AppListing(@JvmField val packageName: String, @JvmField val iconRes: Int, @JvmField val nameRes: Int) {
    companion object {
        /** The import sources, in the integrations screen's order. */
        @JvmField
        val listings: List<AppListing> = listOf(
            AppListing("healthConnect", 2131233206, 2132019245),
            AppListing("myFitnessPal", 2131233212, 2132020550),
            AppListing("macrofactor", 2131233210, 2132020549),
            AppListing("cronometer", 2131233202, 2132020547),
            AppListing("loseIt", 2131233209, 2132020548),
        )
    }
}
