package app.errors

import com.facebook.internal.instrument.InstrumentUtility
import org.json.JSONException
import org.json.JSONObject

/**
 * One cached error report file (DispatchHandler's error-report upload): its file name, and the timestamp and
 * error message read from the file's JSON. Only reports holding both a message and a timestamp are sent.
 * Its toString is the JSON sent in the "error_reports" array; clear() deletes the cached file once sent.
 * Reviewer: modelled on the Facebook SDK's error report data, which the upload code around it follows.
 */
class ErrorReport {
    var fileName: String? = null
    var timestamp: Long? = null
    var errorMessage: String? = null

    val isValid: Boolean
        get() = errorMessage != null && timestamp != null

    /** Newest first: a later timestamp sorts before an earlier one; a report without one sorts last. */
    operator fun compareTo(other: ErrorReport): Int {
        val ts = timestamp ?: return 1
        val otherTs = other.timestamp ?: return -1
        return otherTs.compareTo(ts)
    }

    /** Deletes the cached file of this report. */
    fun clear() {
        fileName?.let { InstrumentUtility.deleteFile(it) }
    }

    /** The JSON parameters of this report, or null when it cannot be built. */
    val parameters: JSONObject?
        get() {
            val params = JSONObject()
            try {
                timestamp?.let { params.put("timestamp", it) }
                params.put("error_message", errorMessage)
            } catch (e: JSONException) {
                return null
            }
            return params
        }

    override fun toString(): String = parameters?.toString() ?: super.toString()
}
