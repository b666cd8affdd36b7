/*
 * Wraps an optional callback in a function object whose invoke runs it and returns Unit for case
 * ids 0 to 27, or true for 28 and any other id.
 */
package app.progress.widgets

/**
 * Invokes a callback for a case. Each case runs the stored callback.
 */
class CallbackAction(
    @JvmField val caseId: Int,
    @JvmField val callback: (() -> Any?)?,
) : () -> Any {
    override fun invoke(): Any = when (caseId) {
        // Only cases 9 and 17 skip a null callback; every other case throws NullPointerException
        // when callback is null.
        0, 1, 2, 3, 4, 5, 6, 7 -> { callback!!.invoke(); Unit }
        8 -> { callback!!.invoke(); Unit }
        9 -> { callback?.invoke(); Unit }
        10, 11, 12, 13, 14, 15, 16 -> { callback!!.invoke(); Unit }
        17 -> { callback?.invoke(); Unit }
        18, 19, 20, 21, 22, 23 -> { callback!!.invoke(); Unit }
        24 -> { callback!!.invoke(); Unit }
        25 -> { callback!!.invoke(); Unit }
        26 -> { callback!!.invoke(); Unit }
        27 -> { callback!!.invoke(); Unit }
        28 -> { callback!!.invoke(); true }
        else -> { callback!!.invoke(); true }
    }
}
