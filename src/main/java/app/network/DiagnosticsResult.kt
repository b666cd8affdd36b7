package app.network

/** What ConnectivityProbe found: the network state, which hosts answered, the DNS servers. */
data class DiagnosticsResult(
    val isConnected: Boolean,
    val googleReachable: Boolean,
    val cloudFunctionsReachable: Boolean,
    val aiReachable: Boolean,
    val dnsServers: List<String?>
)
