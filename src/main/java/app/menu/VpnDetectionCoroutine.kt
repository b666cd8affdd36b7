/*
 * Reports the device's network state once. When getNetworkInfo returns data, it logs a connected
 * record with the VPN flag, speeds and comma-joined underlying networks to analytics and sets two
 * crash-reporter keys. Otherwise it logs a fixed no-network record and sets only using_vpn. Any
 * exception is logged and recorded, not rethrown.
 */
package app.menu

import android.util.Log
import app.tasks.failure.CrashReporter
import com.dalrivo.technologies.Draleto.refactor.ui.activities.menuActivity.MenuActivity
import kotlinx.coroutines.CoroutineScope

class VpnDetectionCoroutine(private val activity: MenuActivity) {
    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            val networkInfo = activity.mDraletoUtilsRefactor.getNetworkInfo()
            if (networkInfo != null) {
                val networks = networkInfo.underlyingNetworks
                activity.draletoAnalyticManager.logNetworkInfo(
                    true,
                    networkInfo.isVpn,
                    networkInfo.downloadSpeedKbps,
                    networkInfo.uploadSpeedKbps,
                    networks.joinToString(",")
                )
                CrashReporter.getInstance().setCustomKey("using_vpn", networkInfo.isVpn)
                CrashReporter.getInstance().setCustomKey("vpn_underlying_networks", networks.joinToString(","))
            } else {
                activity.draletoAnalyticManager.logNetworkInfo(
                    false,
                    false,
                    0,
                    0,
                    "NONE"
                )
                // vpn_underlying_networks is not written here, so a value set by an earlier run
                // stays.
                CrashReporter.getInstance().setCustomKey("using_vpn", false)
            }
        } catch (e: Exception) {
            Log.e("VPN_DETECTION", "Error detecting VPN", e)
            CrashReporter.getInstance().recordException(e)
        }
    }
}
