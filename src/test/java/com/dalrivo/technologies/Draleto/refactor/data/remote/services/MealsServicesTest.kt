package com.dalrivo.technologies.Draleto.refactor.data.remote.services

import androidx.test.core.app.ApplicationProvider
import app.database.migrations.AppPreferences
import app.healthconnect.AssetJsonLoader
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.remote.apiclient.ElascticSearchTestApi
import com.dalrivo.technologies.Draleto.refactor.data.remote.apiclient.PlannerDraletoAppApi
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.functions.FirebaseFunctions
import com.google.firebase.storage.FirebaseStorage
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.unused

/** The meal photos a user uploaded, read from Firestore (over the in-memory stand-in). */
@RunWith(RobolectricTestRunner::class)
class MealsServicesTest {

    @After
    fun reset() = FirebaseFirestore.reset()

    @Test
    fun uploadedPhotosAreTheUsersOwnNewestFirst() = runBlocking {
        FirebaseFirestore.seed("ImagenesProductosUsuarios/a", mapOf("idUsuario" to "u1", "fecha" to Date(1_000)))
        FirebaseFirestore.seed("ImagenesProductosUsuarios/b", mapOf("idUsuario" to "u2", "fecha" to Date(2_000)))
        FirebaseFirestore.seed("ImagenesProductosUsuarios/c", mapOf("idUsuario" to "u1", "fecha" to Date(3_000)))
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val services = MealsServices(
            FirebaseFirestore.getInstance(), FirebaseFunctions.getInstance(), FirebaseStorage.getInstance(),
            unused<ElascticSearchTestApi>(), context, AppPreferences(context), AssetJsonLoader(context),
            unused<PlannerDraletoAppApi>()
        )

        val result = services.fetchAllUploadedProducts("u1")

        assertTrue(result is Response.Success)
        assertEquals(listOf("c", "a"), (result as Response.Success).data.map { it.id })
    }
}
