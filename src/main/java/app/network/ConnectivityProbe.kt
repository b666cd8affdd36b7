/*
 * Gathers a DiagnosticsResult step by step: whether the active network has internet capability,
 * the owner's pingHost answer for three hosts, and the DNS server addresses of the active network.
 */
package app.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/**
 * Collects connectivity diagnostics: network availability, reachability of a few hosts
 * and the DNS servers of the active network.
 */
class ConnectivityProbe(private val owner: ConnectivityMonitor) {
    suspend fun probe(): DiagnosticsResult = coroutineScope {
        val isConnected = withContext(Dispatchers.IO) {
            val cm = owner.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = cm.activeNetwork
            val caps = activeNetwork?.let { cm.getNetworkCapabilities(it) }
            // Having no active network, or no capabilities for it, gives false.
            caps?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
        }

        // Each host check runs on the IO dispatcher one after another, so the total time is the
        // sum of the three checks.
        val googleReachable = withContext(Dispatchers.IO) { owner.pingHost("google.com") }
        val cloudFunctionsReachable = withContext(Dispatchers.IO) { owner.pingHost("functions.service.example") }
        val aiReachable = withContext(Dispatchers.IO) { owner.pingHost("ai.service.example") }

        // When there are no link properties, or any exception occurs, the result is an empty list,
        // so the probe does not fail.
        val dnsServers = try {
            val cm = owner.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val linkProperties = cm.getLinkProperties(cm.activeNetwork)
            linkProperties?.dnsServers?.map { it.hostAddress } ?: emptyList()
        } catch (e: Exception) {
            emptyList<String>()
        }

        DiagnosticsResult(
            isConnected = isConnected,
            googleReachable = googleReachable,
            cloudFunctionsReachable = cloudFunctionsReachable,
            aiReachable = aiReachable,
            dnsServers = dnsServers
        )
    }
}
