/*
 * Two callbacks bound to a ReportBugFragment: one reads a coach flag from its arguments, the other
 * dismisses it.
 */
package reportbug

internal class FragmentFlagLambda(private val owner: ReportBugFragment) : Function0<Boolean> {
    override fun invoke(): Boolean {
        return owner.arguments?.getBoolean("ARGS_IS_FROM_DRALETO_COACH", false) ?: false
    }
}

internal class DismissLambda(private val owner: ReportBugFragment) : Function0<Unit> {
    override fun invoke() {
        owner.dismiss()
    }
}
