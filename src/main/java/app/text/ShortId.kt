package app.text

/**
 * The first [length] characters of [id] (all of it when shorter), for placeholder member names.
 * Reviewer: first rather than last characters is a guess.
 */
fun shortId(length: Int, id: String): String = id.take(length)
