package app.network

import Jm.A0_2
import Jm.O0_2
import Jm.Z0_2
import Jm.b1_2
import Jm.f0_2
import Jm.f_2
import Jm.p_2
import Jm.w1_2
import android.util.Log
import app.tasks.failure.CrashReporter
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.UnknownHostException
import java.time.Duration
import okhttp3.Dns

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
            val resolver = w1_2()
            resolver.b = O0_2()
            // Overwritten below by timeoutMs, so an entry of 5000 gives a 5-second limit.
            resolver.c = Duration.ofSeconds(10)

            // When serverIp is null, the first entry of b1_2.a().a is used, or w1_2.e if that
            // entry is null.
            if (serverIp == null) {
                resolver.a = b1_2.a().a[0] as InetSocketAddress?
                if (resolver.a == null) {
                    resolver.a = w1_2.e
                }
            } else {
                // The string "0" selects the loopback address; any other value goes through
                // InetAddress.getByName.
                val address = if ("0" == serverIp) {
                    InetAddress.getLoopbackAddress()
                } else {
                    InetAddress.getByName(serverIp)
                }

                // Port 53 is the standard DNS port.
                resolver.a = InetSocketAddress(address, 53)
            }

            resolver.c = Duration.ofMillis(timeoutMs.toLong())

            val dnsLookup = f0_2(hostname)
            dnsLookup.a = resolver

            val messageLogger = p_2()
            dnsLookup.d = messageLogger

            if (dnsLookup.k) {
                dnsLookup.i = 0
                dnsLookup.j = false
                dnsLookup.k = false
                dnsLookup.l = false
                dnsLookup.m = null
                dnsLookup.n = null
                dnsLookup.o = -1
                dnsLookup.p = null
                dnsLookup.q = false
                dnsLookup.r = false
                dnsLookup.s = null
                dnsLookup.t = false
                dnsLookup.u = false
                dnsLookup.v = false
                dnsLookup.w = false
                synchronized(messageLogger) {
                    messageLogger.a.clear()
                }
            }

            var recordArray: Array<Z0_2?>? = null
            run {
                if (dnsLookup.f.i()) {
                    dnsLookup.f(dnsLookup.f, null)
                } else if ((dnsLookup.b != null)) {
                    val zone = dnsLookup.f
                    if (zone.g > dnsLookup.c) {
                        dnsLookup.f(zone, A0_2.j)
                    }
                    if (dnsLookup.k) {
                        recordArray = dnsLookup.n
                        return@run
                    }
                    for (next in dnsLookup.b as ArrayList<A0_2>) {
                        dnsLookup.f(dnsLookup.f, next)
                        if (dnsLookup.k) {
                            recordArray = dnsLookup.n
                            return@run
                        }
                        if (dnsLookup.j) {
                            break
                        }
                    }
                    dnsLookup.f(dnsLookup.f, A0_2.j)
                } else {
                    dnsLookup.f(dnsLookup.f, A0_2.j)
                }
                // Only the first set flag counts, in the order r, u, t, q, w, v; timed out and
                // network error both give code 2, q gives 3.
                if (!dnsLookup.k) {
                    if (dnsLookup.r) {
                        dnsLookup.o = 2
                        dnsLookup.p = dnsLookup.s
                        dnsLookup.k = true
                    } else if (dnsLookup.u) {
                        dnsLookup.o = 2
                        dnsLookup.p = "timed out"
                        dnsLookup.k = true
                    } else if (dnsLookup.t) {
                        dnsLookup.o = 2
                        dnsLookup.p = "network error"
                        dnsLookup.k = true
                    } else if (dnsLookup.q) {
                        dnsLookup.o = 3
                        dnsLookup.k = true
                    } else if (dnsLookup.w) {
                        dnsLookup.o = 1
                        dnsLookup.p = "referral"
                        dnsLookup.k = true
                    } else if (dnsLookup.v) {
                        dnsLookup.o = 1
                        dnsLookup.p = "name too long"
                        dnsLookup.k = true
                    }
                }
                recordArray = dnsLookup.n
            }
            dnsLookup.a()
            // Any nonzero code aborts with UnknownHostException; p overrides the default text,
            // e.g. code 3 without p reads "host not found".
            if (dnsLookup.o != 0) {
                var errorString: String?
                dnsLookup.a()
                errorString = dnsLookup.p
                if (errorString == null) {
                    errorString = when (dnsLookup.o) {
                        0 -> "successful"
                        1 -> "unrecoverable error"
                        2 -> "try again"
                        3 -> "host not found"
                        4 -> "type not found"
                        else -> throw IllegalStateException("unknown result")
                    }
                }
                throw UnknownHostException("DNS lookup failed: $errorString")
            }
            if (!recordArray.isNullOrEmpty()) {
                val mutableListOf = mutableListOf<InetAddress>()

                for (item in recordArray!!) {
                    var address2: InetAddress? = null
                    // Only f_2 records yield addresses; records of other types are skipped.
                    if (item is f_2) {
                        val record = item
                        var address: InetAddress? = null

                        try {
                            if (record.d == null) {
                                address = InetAddress.getByAddress(f_2.v(record.j))
                            } else {
                                address = InetAddress.getByAddress(
                                    record.d!!.m(false),
                                    f_2.v(record.j)
                                )
                            }
                        } catch (e: UnknownHostException) {

                        }

                        // Rebuilds the address with the queried hostname so callers see the name
                        // they asked for.
                        address2 = InetAddress.getByAddress(hostname, address!!.getAddress())
                    }

                    if (address2 != null) {
                        mutableListOf.add(address2)
                    }
                }

                return mutableListOf
            }

            // An empty list makes lookup move on to the next fallback server.
            return emptyList()
        }
    }
}
