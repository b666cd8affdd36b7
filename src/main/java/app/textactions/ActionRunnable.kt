/*
 * Runs the stored action directly, except kind 4, which passes it to QonversionInternal.a.
 */
package app.textactions

import com.qonversion.android.sdk.internal.QonversionInternal

class ActionRunnable(val kind: Int, val action: () -> Unit) : Runnable {
    override fun run() {
        when (kind) {
            4 -> QonversionInternal.a(action)
            else -> action()
        }
    }
}
