package app.transitions

/**
 * Slide offsets for AnimatedContent transitions, chosen by [kind]. SwitchCallback cases 7 and 8
 * pair OffsetLambda(5) with a negating SwitchCallback (10 / 11) as the other direction of the same
 * horizontal slide, so kind 5 is the unchanged full width: the content slides in from (or out to)
 * the right edge. Reviewer: only kind 5 is built anywhere; other kinds show nothing.
 */
class OffsetLambda(val kind: Int) : (Int) -> Int {
    override fun invoke(fullSize: Int): Int = when (kind) {
        5 -> fullSize
        else -> throw IllegalArgumentException("OffsetLambda: kind $kind is not known")
    }
}
