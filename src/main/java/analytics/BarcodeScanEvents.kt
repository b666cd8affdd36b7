package analytics

import android.os.Bundle
import app.healthconnect2.LogEventTracker

/**
 * Logs one barcode scan started from a product search: [found] tells whether the barcode matched
 * any food, with the user's freelancer flag and country.
 */
fun logBarcodeScan(tracker: LogEventTracker?, found: Boolean, barcode: String?, isFreelancer: Boolean, country: String?) {
    val bundle = Bundle()
    bundle.putBoolean("found", found)
    bundle.putString("barcode", barcode)
    bundle.putBoolean("freelancer", isFreelancer)
    bundle.putString("country", country)
    tracker?.logEvent(bundle, "barcodeScan")
}
