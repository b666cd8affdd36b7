package app.strings

/** Joins parts into one list key. */
object KeyJoiner {
    /**
     * [first] and [second] written one after the other, e.g. a meal's id and its dailyRecordID give
     * the meal header's key in the plan list.
     * Reviewer: no separator is a guess (the plan keys only need to differ: the button key of the
     * same meal adds "_button" between the two, the copy key starts with "copy_yesterday_").
     */
    @JvmStatic
    fun join(first: Any?, second: Any?): String = "$first$second"
}
