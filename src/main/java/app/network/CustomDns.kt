package app.network

import android.util.Log
import app.tasks.failure.CrashReporter
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.UnknownHostException
import java.time.Duration
import okhttp3.Dns
import org.xbill.DNS.ARecord
import org.xbill.DNS.Cache
import org.xbill.DNS.Lookup
import org.xbill.DNS.Record
import org.xbill.DNS.SimpleResolver

/**
 * Resolves with the system resolver first and, only after UnknownHostException, tries each server
 * in fallbackServers in turn.
 */
@Suppress("KotlinConstantConditions")
class CustomDns : Dns {

    override fun lookup(hostname: String): List<InetAddress> {
        val originalDns = Dns.SYSTEM

        try {
            // Primero intenta con el sistema original
            Log.d("CustomDns", "inetAdress ${originalDns.lookup(hostname)}")

            // A second system lookup; the result logged above is not reused, so a success costs
            // two lookups.
            return originalDns.lookup(hostname)
        } catch (e: UnknownHostException) {
            val exception: UnknownHostException = e
            // Repeats the system lookup only to record its outcome in the crash report; a success
            // here is recorded, not returned.
            val exceptionMessage = try {
                originalDns.lookup(hostname).toString()
            } catch (retryException: UnknownHostException) {
                retryException.toString()
            }
            CrashReporter.getInstance().setCustomKey("inetAdress", exceptionMessage)

            CrashReporter.getInstance().recordException(exception)

            Log.w("CustomDns", "⚠️ System DNS failed for '$hostname'. Trying alternatives...")

            // Intenta con cada servidor en el mapa
            for ((serverIp, timeout) in fallbackServers) {
                try {
                    val result = resolveWithServer(timeout, hostname, serverIp)
                    if (result.isNotEmpty()){
                        Log.i("CustomDns", "✅ Successfully resolved '$hostname' using DNS: $serverIp")
                        return result
                    }
                } catch (ex: Exception) {
                    CrashReporter.getInstance().recordException(ex)
                    Log.e("CustomDns", "❌ Alternative DNS $serverIp failed for '$hostname'", ex)
                }
            }

            // Reached only when every fallback failed or returned nothing; the original system
            // exception is recorded, not chained.
            throw UnknownHostException("Failed to resolve '$hostname' with system DNS and all alternative DNS servers.")
        }
    }

    companion object {
        // DNS server address mapped to its timeout in milliseconds
        @JvmField
        val fallbackServers: Map<String, Int> = mapOf(
            Pair("1.1.1.1", 5000),
            Pair("8.8.8.8", 5000),
            Pair("9.9.9.9", 5000)
        )

        @JvmStatic
        fun resolveWithServer(timeoutMs: Int, hostname: String, serverIp: String?): List<InetAddress> {
            // When serverIp is null, the system's first configured DNS server is used (the
            // resolver's default, localhost when none is configured).
            val resolver = if (serverIp == null) {
                SimpleResolver()
            } else {
                // The string "0" selects the loopback address; any other value goes through
                // InetAddress.getByName.
                val address = if ("0" == serverIp) {
                    InetAddress.getLoopbackAddress()
                } else {
                    InetAddress.getByName(serverIp)
                }

                // Port 53 is the standard DNS port.
                SimpleResolver(InetSocketAddress(address, 53))
            }
            resolver.setTimeout(Duration.ofMillis(timeoutMs.toLong()))

            // An A-record lookup with a fresh cache, so no earlier answer is reused.
            val dnsLookup = Lookup(hostname)
            dnsLookup.setResolver(resolver)
            dnsLookup.setCache(Cache())
            val recordArray: Array<Record>? = dnsLookup.run()
            // Any result other than SUCCESSFUL aborts with UnknownHostException carrying the
            // lookup's error text, e.g. "host not found" or "timed out".
            if (dnsLookup.result != Lookup.SUCCESSFUL) {
                throw UnknownHostException("DNS lookup failed: ${dnsLookup.errorString}")
            }
            if (!recordArray.isNullOrEmpty()) {
                val mutableListOf = mutableListOf<InetAddress>()

                for (item in recordArray) {
                    // Only A records yield addresses; records of other types are skipped.
                    if (item is ARecord) {
                        // Rebuilds the address with the queried hostname so callers see the name
                        // they asked for.
                        mutableListOf.add(InetAddress.getByAddress(hostname, item.address.address))
                    }
                }

                return mutableListOf
            }

            // An empty list makes lookup move on to the next fallback server.
            return emptyList()
        }
    }
}
