package app.ads

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient

/**
 * The device's Google advertising id, as the purchase tracker reads it for its purchase events
 * (the "madid" it sends with a purchase).
 */
object AdvertisingIdHelper {

    /**
     * The advertising id info of the device (id, and whether ad tracking is limited). Blocking and
     * throws when Google Play services are missing, so it is called off the main thread.
     */
    @JvmStatic
    fun getInfo(context: Context): AdvertisingIdClient.Info = AdvertisingIdClient.getAdvertisingIdInfo(context)
}
