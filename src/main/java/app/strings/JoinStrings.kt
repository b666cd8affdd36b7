package app.strings

/**
 * The parts one after another with nothing between them, e.g. ("User", "", "-", "a1b2") gives
 * "User-a1b2" (the placeholder name of a member without a name).
 */
fun joinStrings(vararg parts: String): String = parts.joinToString("")
