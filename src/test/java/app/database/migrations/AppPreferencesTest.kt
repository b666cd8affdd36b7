package app.database.migrations

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.dalrivo.technologies.Draleto.refactor.data.local.models.ElasticVersion
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The search index version every food, recipe and exercise search sends, read from the preferences. */
@RunWith(RobolectricTestRunner::class)
class AppPreferencesTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun withNoStoredVersionTheSearchSendsNone() {
        val prefs = AppPreferences(context)

        // As SearchRepository reads it before each search; nothing in the app stores ELASTIC_VERSION.
        assertNull(ElasticVersion.fetchElasticVersionToUse(prefs.elasticVersions, Any(), "ES"))
        assertEquals(emptyList<ElasticVersion>(), prefs.getElasticVersions())
    }
}
