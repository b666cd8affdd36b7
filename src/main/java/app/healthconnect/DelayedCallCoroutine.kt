/*
 * Refreshes the date wheel twice, suspending for 100 ms between the two calls.
 */
package app.healthconnect

import android.content.Context
import kotlinx.coroutines.delay

suspend fun delayedCall(context: Context, ) {
                DateWheelListener.refresh(context)
                delay(100)
                DateWheelListener.refresh(context)
}
