package app.lists

/** List helpers under the name the team home rows call (TeamHomeAdapter). */
object HashUtils {

    /**
     * The element of [list] at [index], or its last element when [index] is past the end.
     * Throws NoSuchElementException when [list] is empty.
     */
    fun <T> elementAtOrLast(index: Int, list: List<T>): T =
        list.getOrElse(index) { list.last() }
}
