package app.dailyrecord.sync

import android.content.Context
import androidx.datastore.preferences.core.Preferences as StoredPrefs
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.database.migrations.AppPreferences
import app.health.HealthConnectSettingsManager
import app.health.HealthConnectSettingsManager.Companion as Keys
import app.health.healthSettingsDataStore
import app.healthconnect.UserSession
import app.healthconnect2.HealthConnectSync
import app.healthconnect2.UserRepository
import com.dalrivo.technologies.Draleto.refactor.data.local.dao.BodyMesureDao
import com.dalrivo.technologies.Draleto.refactor.data.local.dao.WeightDao
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.ExercisePreferences
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Preferences
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.unused

/**
 * Which Health Connect sync flags stay on. No Health Connect here, so nothing is granted: the
 * permission flags go off, and exercise/steps flags follow the user's "Sync" exercise setting.
 */
@RunWith(RobolectricTestRunner::class)
class HealthConnectSyncCheckerTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val settings = HealthConnectSettingsManager(context)
    private val health = HealthConnectSync(context)

    private val users = UserRepository(context, AppPreferences(context), FirebaseFirestore.getInstance(),
        FirebaseAuth.getInstance(), unused<WeightDao>(), unused<BodyMesureDao>())

    /** Built with the repository first: the startup checks. */
    private val startupChecker = HealthConnectSyncChecker(health, settings, users)
    /** Built with the settings manager first: the settings-screen checks. */
    private val settingsChecker = HealthConnectSyncChecker(settings, health, users)

    private val permissionKeys = listOf(Keys.measuresKey, Keys.nutritionKey, Keys.lifestyleSyncKey,
        Keys.fatKey, Keys.weightKey, Keys.sleepKey)
    private val exerciseKeys = listOf(Keys.exerciseSyncKey, Keys.stepsKey, Keys.lifestyleAddGoalKey)

    @Before fun allOn() = runBlocking {
        context.healthSettingsDataStore.edit { p -> p.clear(); (permissionKeys + exerciseKeys).forEach { p[it] = 1 } }
        Unit
    }
    @After fun noUser() { UserSession.user = null }

    private fun syncUser(setting: String, type: String?) {
        UserSession.user = User().apply {
            preferences = Preferences(exercisePreferences = ExercisePreferences(setting = setting, healthSyncType = type))
        }
    }

    private fun stored(): StoredPrefs = runBlocking { settings.readSettings() }
    private fun assertFlags(value: Int, keys: List<StoredPrefs.Key<Int>>) =
        keys.forEach { assertEquals(it.name, value, stored()[it]) }

    @Test
    fun withoutGrantsEveryPermissionFlagGoesOffAndAMissingUserIsStillOk() = runBlocking {
        assertTrue(startupChecker.isSyncPermitted(false))
        assertFlags(0, permissionKeys)
        assertFlags(1, listOf(Keys.exerciseSyncKey, Keys.stepsKey))
    }

    @Test
    fun atStartupAConfiguredSyncAllIsAppliedFromThePreferenceAlone() = runBlocking {
        syncUser("Sync", "exercisesAndNeat")
        context.healthSettingsDataStore.edit { p -> exerciseKeys.forEach { p[it] = 0 } }
        assertTrue(startupChecker.isSyncPermitted(false))
        assertFlags(1, exerciseKeys)
    }

    @Test
    fun fromSettingsExerciseAndStepsNeedTheirGrants() = runBlocking {
        syncUser("Sync", "exercisesAndNeat")
        assertTrue(startupChecker.isSyncPermitted(true))
        assertFlags(0, exerciseKeys)
    }

    @Test
    fun anExerciseSettingOtherThanSyncTurnsExerciseAndStepsOff() = runBlocking {
        syncUser("Fácil", "exercisesAndNeat")
        assertTrue(startupChecker.isSyncPermitted(false))
        assertFlags(0, exerciseKeys)
    }

    @Test
    fun settingsScreenWritesThePermissionFlagsAndLeavesExerciseAlone() = runBlocking {
        syncUser("Fácil", null)
        assertTrue(settingsChecker.isSyncPermitted(false))
        assertFlags(0, permissionKeys)
        assertFlags(1, exerciseKeys.filter { it != Keys.lifestyleAddGoalKey })
    }
}
