package app.ui.compose2

/**
 * Invokes the captured callback; every case behaves the same.
 */
class CallbackInvoker(private val caseIndex: Int, private val callback: () -> Unit):()->Unit {
    /**
     * caseIndex does not change behavior. The callback runs on every case.
     */
    override fun invoke() {
      callback()
    }
}
