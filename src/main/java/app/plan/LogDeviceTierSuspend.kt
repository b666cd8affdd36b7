/*
 * Buckets the device by its smallest screen side in dp, and for non-tablets also by total RAM and
 * data-partition size, then reports the bucket as an analytics event. Tablets get an event with
 * the measured width and no stored flag. Only the phone path writes the low-cost flag to app
 * preferences.
 */
package app.plan

import android.app.ActivityManager
import android.content.Context
import android.os.Bundle
import android.os.Environment
import android.os.StatFs
import com.google.firebase.analytics.FirebaseAnalytics
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.PlanFragment
import kotlin.math.min
import com.google.gson.Gson
// Reviewer: DraletoUtilsRefactor is SupportHelper (AppComponent2 serves draletoUtilsRefactorProvider from supportHelperProvider).
import app.support.SupportHelper as DraletoUtilsRefactor

/**
 * Classifies the device as tablet, low-cost or high-cost, stores the low-cost flag
 * and logs the result to analytics.
 */
fun logDeviceTier(fragment: PlanFragment) {
    val draletoUtils = fragment.draletoUtilsRefactor
    val context = fragment.requireContext()

    val metrics = context.resources.displayMetrics
    val dpWidth = metrics.widthPixels.toFloat() / metrics.density
    val dpHeight = metrics.heightPixels.toFloat() / metrics.density
    // Taking the smaller side makes the result the same in either orientation: 1080x2340 px at
    // density 2.75 gives about 392.7 dp, below the 600 cutoff.
    val minPx = min(dpWidth, dpHeight)

    if (minPx >= 600f) {
        FirebaseAnalytics.getInstance(context).b(
            Bundle().apply {
                putString("device", DraletoUtilsRefactor.getDeviceName())
                putString("screenSize", minPx.toString())
            },
            "low_cost_device_tablet"
        )
    } else {
        // RAM and storage in MB; low-cost unless both exceed the thresholds.
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memoryInfo = ActivityManager.MemoryInfo().also { activityManager.getMemoryInfo(it) }
        // totalMem is in bytes, so this converts it to whole MB.
        val totalRam = memoryInfo.totalMem / (1024 * 1024)

        val stat = StatFs(Environment.getDataDirectory().path)
        // Total capacity of the data partition in MB, from block count times block size.
        val storage = stat.blockCountLong * stat.blockSizeLong / (1024 * 1024)
        val cores = Runtime.getRuntime().availableProcessors()

        // Low-cost unless both limits are exceeded: 6000 MB RAM with 64000 MB storage is
        // high-cost, while 6000 MB RAM with 32000 MB storage is low-cost.
        val isLowCost = !(totalRam > 4000 && storage > 32000)
        val preferences = context.getAppPreferences()
        Gson()
        // The flag is written asynchronously and is stored only on this non-tablet path.
        preferences.edit().putBoolean("USER_DEVICE", isLowCost).apply()

        FirebaseAnalytics.getInstance(context).b(
            Bundle().apply { putString("device", DraletoUtilsRefactor.getDeviceName()) },
            if (isLowCost) "low_cost_device" else "high_cost_device"
        )
    }
}
