package app.healthconnect

import android.content.ComponentName
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.health.connect.client.permission.HealthPermission
import androidx.health.connect.client.records.StepsRecord
import androidx.test.core.app.ApplicationProvider
import healthconnect.HealthConnectResult
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The answer to the Health Connect permission dialog. */
@RunWith(RobolectricTestRunner::class)
class HealthConnectPermissionManagerTest {

    @Test
    fun dialogAnswerReportsDeniedWhenNothingIsGranted() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        shadowOf(context.packageManager).addActivityIfNotPresent(ComponentName(context, ComponentActivity::class.java))
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).create().get()
        val launcher = PermissionLauncher(activity)
        val manager = HealthConnectPermissionManager(activity, launcher)
        val results = mutableListOf<HealthConnectResult>()
        manager.onResult = { results += it }

        launcher.callback!!.onPermissionsResult(emptySet())
        launcher.callback!!.onPermissionsResult(setOf(HealthPermission.getReadPermission(StepsRecord::class)))

        assertEquals(listOf(HealthConnectResult.PermissionsDenied, HealthConnectResult.PermissionsGranted), results)
    }
}
