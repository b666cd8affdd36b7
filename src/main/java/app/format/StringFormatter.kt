package app.format

/**
 * Helpers the compiler emitted: ordinal reads an enum stored as an int (ordinal + 1, 0 for
 * null) back as its ordinal; concat joins a label and a value.
 */
object StringFormatter {

    /** The ordinal of an enum stored as ordinal + 1. */
    fun ordinal(value: Int): Int = value - 1

    /**
     * The values of an enum stored as ordinal + 1, for an enum of [size] constants: 1, 2 ... size.
     * IntArrayHolder sizes its switch table by it.
     */
    @JvmStatic
    fun createArray(size: Int): IntArray = IntArray(size) { it + 1 }

    /** label followed by value: concat("mealToChange ", "Lunch") gives "mealToChange Lunch". */
    fun concat(label: String, value: Any?): String = label + value
}
