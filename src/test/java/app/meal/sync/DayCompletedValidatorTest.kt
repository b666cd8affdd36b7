package app.meal.sync

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.database.migrations.AppPreferences
import app.healthconnect2.DiscountApi
import app.healthconnect2.UserRepository
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.dao.BodyMesureDao
import com.dalrivo.technologies.Draleto.refactor.data.local.dao.WeightDao
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.unused

/** The 24-hour "day completed" offer: who gets it, and only once. */
@RunWith(RobolectricTestRunner::class)
class DayCompletedValidatorTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val preferences = AppPreferences(context)
    private val discounts = DiscountApi(preferences)

    private val validator = DayCompletedValidator(
        UserRepository(context, preferences, FirebaseFirestore.getInstance(), FirebaseAuth.getInstance(),
            unused<WeightDao>(), unused<BodyMesureDao>()),
        discounts, preferences
    )

    private fun user(premium: Boolean = false, hours: Int? = 30, versionCode: Int? = 1127) =
        User().apply { isPremium = premium; hoursAccountCreated = hours; androidAccountCreationVersionCode = versionCode }

    @Test
    fun freeUserADayOldOnARecentVersionGetsTheOfferOnce() = runTest {
        val first = validator.validateDayCompleted(user())

        val offer = (first as Response.Success).data!!
        assertEquals(9, offer.type)
        assertEquals(24 * 3_600_000L, offer.endDate.time - offer.startDate.time)
        assertTrue(preferences.prefs.getBoolean("isDayCompletedOffershown", false))
        assertEquals(9, (discounts.getTemporaryDiscountByType(9) as Response.Success).data?.type)

        assertNull((validator.validateDayCompleted(user()) as Response.Success).data)
    }

    @Test
    fun premiumNewOrOldVersionAccountsGetNoOffer() = runTest {
        for (u in listOf(user(premium = true), user(hours = 23), user(hours = null), user(versionCode = 1126))) {
            assertNull((validator.validateDayCompleted(u) as Response.Success).data)
        }
        assertFalse(preferences.prefs.getBoolean("isDayCompletedOffershown", false))
        assertNull((discounts.getTemporaryDiscountByType(9) as Response.Success).data)
    }
}
