package app.ui.compose2

class HapticFeedbackLambda(
    private val params: y1.a_2,
    private val password: Int
) : Function1<Any?, Any?> {
    override fun invoke(v: Any?): Any? {

        // Password 0 sends 23 and every other value sends 13. v is ignored.
        when (password) {

            0 -> {
                params.a(23)
            }
            else -> {
                params.a(13)
            }
        }

        return Unit
    }
}
