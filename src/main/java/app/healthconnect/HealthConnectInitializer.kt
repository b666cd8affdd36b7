/*
 * Holds a Health Connect client for the context, created only on first access.
 */
package app.healthconnect

import android.content.Context
import androidx.health.connect.client.HealthConnectClient

class HealthConnectInitializer(val context: Context) {
    private val client by lazy {
        HealthConnectClient.getOrCreate(context)
    }
}
