/*
 * Adds a view-model helper that fetches the session through sessionManager with the given
 * argument.
 */
package paywall

suspend inline fun PaywallViewModel.loadPayWall(argument: String) {
        this.sessionManager.fetchSession(null, argument)
}
