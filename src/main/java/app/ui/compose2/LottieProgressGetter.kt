package app.ui.compose2

// Every variant returns the delegate's current value as a Float.
class LottieProgressGetter(
    val progressDelegate: androidx.compose.runtime.State<Number>,
    val caseId: Int,
) : () -> Float {
    /**
     * The delegate is read on every call, not when the object is built. caseId is never consulted.
     */
    override fun invoke(): Float = progressDelegate.value.toFloat()
}
