package app.anim

/**
 * Offset function of the horizontal slide transitions in database.tab.ActionLambda (kinds 18 and
 * 19): given the content's full width it answers that same width, so content slides in from, or
 * out to, the right edge; the opposite side of each transition uses ActionLambda 20/21, the
 * negated width. [kind] is the merged class's id (5, the only one used); it selects nothing.
 */
class OffsetFunction(@Suppress("unused") private val kind: Int) : (Int) -> Int {
    override fun invoke(fullWidth: Int): Int = fullWidth
}
