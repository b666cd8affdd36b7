package activitylevel

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Preferences
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The calories-and-macros settings: free users are sent to the paywall, premium users change the values. */
class CaloriesSettingsPremiumGateTest {
    private val sent = mutableListOf<Any?>()
    private val speeds = mutableListOf<Float>()

    @Test
    fun aFreeUserTappingASettingIsSentToThePaywallWithTheSettingsSource() {
        CaloriesSettingsAction(User(), { sent += it }, 0)()
        assertEquals(listOf<Any?>("CALORIES_AND_MACROS_SETTINGS"), sent)
    }

    @Test
    fun aPremiumUserTappingASettingStaysOnTheScreen() {
        CaloriesSettingsAction(User().apply { isPremium = true }, { sent += it }, 0)()
        assertTrue(sent.isEmpty())
    }

    @Test
    fun savingStampsTheAutomaticAdjustmentDateOnThePreferencesItHandsOn() {
        CaloriesSettingsAction(User(preferences = Preferences()), { sent += it }, 12)()
        val saved = sent.single() as Preferences
        assertNotNull(saved.caloriesAndMacrosPreference.lastAutomaticCaloriesAdjustmentDate)
    }

    @Test
    fun savingWithoutPreferencesHandsOnNothing() {
        CaloriesSettingsAction(User(), { sent += it }, 12)()
        assertEquals(listOf<Any?>(null), sent)
    }

    @Test
    fun aPremiumUsersSpeedIsRoundedToAWholeStep() {
        SpeedChangeAction(User().apply { isPremium = true }, { speeds += it }, 0)(2.5f)
        assertEquals(listOf(3f), speeds)
    }

    @Test
    fun aFreeUserCannotChangeTheSpeed() {
        SpeedChangeAction(User(), { speeds += it }, 0)(3.7f)
        assertTrue(speeds.isEmpty())
    }
}
