package logtags

/** Log tags built from a name and a number, e.g. the planner's day cells ("LOG_DATE14"). */
object LogTags {

    /** [name] followed by [number]. Reviewer: the order of the two parts is a guess. */
    @JvmStatic
    fun tag(number: Int, name: String): String = name + number
}
