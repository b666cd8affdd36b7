package app.share

/**
 * Where shared content goes.
 */
enum class ShareTarget {
    LINK,
}
