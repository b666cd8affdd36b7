package app.dns

import java.net.InetAddress
import java.net.UnknownHostException
import okhttp3.Dns

/**
 * Resolves through [delegate] (DNS over HTTPS in the clients that use it) and falls back to the
 * system resolver when the delegate fails or finds nothing, so a blocked resolver host does not
 * break every call.
 */
class DelegatingDns(private val delegate: Dns) : Dns {
    override fun lookup(hostname: String): List<InetAddress> {
        try {
            val addresses = delegate.lookup(hostname)
            if (addresses.isNotEmpty()) return addresses
        } catch (e: UnknownHostException) {
            // fall through to the system resolver
        }
        return Dns.SYSTEM.lookup(hostname)
    }
}
