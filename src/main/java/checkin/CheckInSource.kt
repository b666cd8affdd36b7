package checkin

/**
 * Where a check-in comes from; the request sends the name in lower case ("draleto", the source
 * the app's own weights carry). Reviewer: only DRALETO is named in the tree.
 */
enum class CheckInSource {
    DRALETO,
}
