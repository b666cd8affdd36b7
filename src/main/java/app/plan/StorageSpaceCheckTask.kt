/*
 * Checks free space on the /data partition and sends an analytics event when it is under 10000 MB.
 */
package app.plan

import android.os.Bundle
import android.os.StatFs
import android.util.Log
import com.google.firebase.analytics.FirebaseAnalytics
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.PlanFragment

fun PlanFragment.StorageSpaceCheckTask() {
    // requireContext throws if the fragment is not attached.
    val context = requireContext()
    val stats = StatFs("/data")
    // Integer division rounds down to whole megabytes, so 10,485,759,999 bytes gives 9999 and
    // counts as insufficient.
    val megs = stats.availableBytes / (1024 * 1024)
    Log.d("isStorageSufficient", megs.toString())
    val isStorageSufficient = megs >= 10000
    if (!isStorageSufficient) {
        println("lessThan 10000MB")
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val params = Bundle()
        // The megabyte count is sent as a string under the "storage" key.
        params.putString("storage", megs.toString())
        firebaseAnalytics.logEvent("isStorageSufficient", params)
    }
}
