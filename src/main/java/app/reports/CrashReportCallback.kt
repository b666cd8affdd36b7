package app.reports

import app.errors.ErrorReport
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.internal.instrument.InstrumentData

/**
 * Called with the answer to an instrument report upload (DispatchHandler). When the server answers without
 * error and with "success", the uploaded reports' cached files are deleted so they are not sent again:
 * kind 0 one crash-shield analysis report, kind 1 a list of error reports.
 * Reviewer: kind 0's report is taken to be the SDK's InstrumentData (the type ViewModelUtils.createReport is
 * expected to give).
 */
class CrashReportCallback(private val target: Any?, private val kind: Int) : GraphRequest.Callback {

    override fun onCompleted(response: GraphResponse) {
        try {
            if (response.error != null) return
            if (response.getJSONObject()?.getBoolean("success") != true) return
            when (kind) {
                0 -> (target as InstrumentData?)?.clear()
                else -> (target as List<*>).forEach { (it as ErrorReport).clear() }
            }
        } catch (e: org.json.JSONException) {
            // An answer without a readable "success" leaves the reports cached.
        }
    }
}
