package app.text

/** String concatenation as the list-key builders call it. */
object ConcatHelper {
    /** The three parts one after another ("2", "_button", "10" -> "2_button10"). */
    @JvmStatic
    fun concat(first: Any?, second: Any?, third: Any?): String = "$first$second$third"
}
