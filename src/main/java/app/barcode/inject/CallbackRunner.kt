package app.barcode.inject

/** Invokes [callback]; every [index] behaves the same. */
internal class CallbackRunner(val index: Int, val callback: () -> Unit) : () -> Unit {
    /**
     * Runs callback on every invocation, with no guard against repeated calls.
     */
    override fun invoke() {
        callback()
    }
}
