package app.support

import android.Manifest
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Which features the app may use on API 33+ (the SDK the tests run on): runtime grants decide, storage needs none. */
@RunWith(RobolectricTestRunner::class)
class PermissionCheckerTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val checker = PermissionChecker(app)

    @Test fun notificationsNeedTheRuntimeGrant() {
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, PermissionChecker.getNotificationPermission())
        assertFalse(checker.areNotificationsAllowed())
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        assertTrue(checker.areNotificationsAllowed())
    }

    @Test fun storageNeedsNoPermissionFromApi33() {
        assertTrue(checker.hasStorageAccess())
        assertEquals("", PermissionChecker.getStoragePermission())
    }

    @Test fun voiceInputNeedsTheMicrophoneGrant() {
        assertFalse(checker.hasRecordAudio())
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        assertTrue(checker.hasRecordAudio())
    }
}
