package app.sources

/**
 * An app the user can import data from: its key (what the import screens call the app, e.g.
 * "myFitnessPal") and its icon. The keys and icons are those of the integrations screen's rows
 * (IntegrationsScreen); the raw drawable ids keep their values.
 */
class AppListing(@JvmField val packageName: String, @JvmField val iconRes: Int) {
    companion object {
        /** The import sources, in the integrations screen's order. */
        @JvmField
        val listings: List<AppListing> = listOf(
            AppListing("healthConnect", 2131233206),
            AppListing("myFitnessPal", 2131233212),
            AppListing("macrofactor", 2131233210),
            AppListing("cronometer", 2131233202),
            AppListing("loseIt", 2131233209),
        )
    }
}
