package com.dalrivo.technologies.Draleto.refactor.data.remote.services

import androidx.test.core.app.ApplicationProvider
import app.support.SupportHelper
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.functions.FirebaseFunctions
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The "what's new" sheet: shown only for the newest Android feature announced for this app version (23.0.2). */
@RunWith(RobolectricTestRunner::class)
class ParameterServicesTest {

    @After
    fun reset() = FirebaseFirestore.reset()

    private fun lastNewFeature(): String {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val services = ParameterServices(FirebaseFirestore.getInstance(), SupportHelper(context), FirebaseFunctions.getInstance(), context)
        val result = runBlocking { services.fetchLastNewFeature() }
        return (result as Response.Success).data
    }

    private fun feature(id: String, platform: String, version: String, date: Long) =
        FirebaseFirestore.seed("NewFeatures/$id", mapOf("platform" to platform, "appVersion" to version, "date" to Date(date)))

    @Test
    fun newestAndroidFeatureOfThisVersionIsShown() {
        feature("old", "Android", "22.9.0", 1_000)
        feature("current", "Android", "23.0.2", 2_000)
        feature("ios", "iOS", "23.0.2", 3_000)

        assertEquals("current", lastNewFeature())
    }

    @Test
    fun nothingIsShownWhenTheNewestFeatureIsForAnotherVersionOrThereIsNone() {
        assertEquals("", lastNewFeature())

        feature("current", "Android", "23.0.2", 1_000)
        feature("next", "Android", "23.1.0", 2_000)

        assertEquals("", lastNewFeature())
    }
}
