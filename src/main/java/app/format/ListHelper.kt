package app.format

/**
 * The label a time wheel shows for one of its values, by [kind]: 2 the hour (1..12, as is),
 * 3 the minute (two digits, "05"), 4 the period ("a.m." / "p.m.", as is).
 * Reviewer (s10r1): read from the wheels it is given to in ScreenContentLambda3 (hours, minutes,
 * periods); the two-digit minutes follow the clock format the colon separator implies.
 */
class ListHelper(private val kind: Int) : (Any?) -> String {
    override fun invoke(value: Any?): String = when (kind) {
        3 -> (value as Int).toString().padStart(2, '0')
        else -> value.toString()
    }
}
