/*
 * Sends "CALORIES_AND_MACROS_SETTINGS" to the paywall callback when invoked; every caseIndex does
 * the same.
 */
package activitylevel

class PaywallNavigationAction(
    val onNavigateToPaywall: ((String) -> Unit),
    val caseIndex: Int
) : Function0<Unit> {
    override fun invoke() {
        when (caseIndex) {
            0 -> onNavigateToPaywall.invoke("CALORIES_AND_MACROS_SETTINGS")
            else -> onNavigateToPaywall.invoke("CALORIES_AND_MACROS_SETTINGS")
        }
    }

}
