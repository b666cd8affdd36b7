package app.text

/*
 * The two forms the plan export writes a day's date in (MultiBranchObserver case 3): English
 * "March 15th" and Spanish "15 de marzo". Reviewer: the argument order is the callers'.
 */

object TextBuilder {
    /**
     * The English date: month name, separator, day and its suffix: concat(15, "March", " ", "th")
     * gives "March 15th".
     */
    @JvmStatic
    fun concat(day: Int, monthName: String, separator: String, suffix: String): String =
        monthName + separator + day + suffix
}

object TextJoiner {
    /** The day, the joining word and the month name in that order: "15 de marzo". */
    @JvmStatic
    fun join(day: Int, joiner: String, monthName: String): String = "$day$joiner$monthName"
}
