package mathcheck

/** Argument checks of the integer math helpers in helpers.ComposeUtilsKt (divide, log2Ceil). */
object MathChecks {

    /**
     * For RoundingMode.UNNECESSARY: [exact] tells whether the result needed no rounding; when it
     * did, the call fails with ArithmeticException, as RoundingMode.UNNECESSARY demands.
     */
    @JvmStatic
    fun checkRoundingUnnecessary(exact: Boolean) {
        if (!exact) {
            throw ArithmeticException("mode was UNNECESSARY, but rounding was necessary")
        }
    }
}
