package callbacks

/** A callback that does nothing, for callers that have nothing to run once a task is done. */
class EmptyCallbacks(val kind: Int) : () -> Unit {
    override fun invoke() {}
}
