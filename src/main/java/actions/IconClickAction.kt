package actions

/** A callback with nothing to do; [kind] names the call site that passes it (14: compare-food spinners). */
class IconClickAction(val kind: Int) : () -> Unit {
    override fun invoke() {}
}
