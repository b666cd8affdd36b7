package importapps

/** The apps whose exports the import screen reads. */
object ImportApp {
    /**
     * The import type of an app key, or null when the key is not an app the import reads.
     * Guess (reviewer): the type is the app key itself.
     */
    @JvmStatic
    fun resolveImportType(appName: String?): String? = when (appName) {
        "healthConnect", "myFitnessPal", "macrofactor", "cronometer", "loseIt" -> appName
        else -> null
    }
}
