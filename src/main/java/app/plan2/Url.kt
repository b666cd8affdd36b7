package app.plan2

/**
 * Simple holder for a URL string.
 */
data class Url(val url: String) : ItemIcon()
