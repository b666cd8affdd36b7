package app.network

import android.content.Context
import java.net.InetSocketAddress
import java.net.Socket

/**
 * Network diagnostics attached to crash reports when a request fails: whether the device is
 * online, which hosts answer and which DNS servers it uses (see ConnectivityProbe).
 */
class ConnectivityMonitor(val context: Context) {

    /** True when a TCP connection to [host] on port 443 opens within three seconds. */
    fun pingHost(host: String): Boolean = try {
        Socket().use { it.connect(InetSocketAddress(host, 443), 3000) }
        true
    } catch (e: Exception) {
        false
    }

    suspend fun runDiagnostics(): DiagnosticsResult = ConnectivityProbe(this).probe()
}
