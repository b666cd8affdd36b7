/*
 * Calls load on the network client's api and suspends until it returns.
 */
package app.menu

suspend fun MenuViewModel.loadNetworkApi() {
    val api = networkClient.api
    api.load()
}
