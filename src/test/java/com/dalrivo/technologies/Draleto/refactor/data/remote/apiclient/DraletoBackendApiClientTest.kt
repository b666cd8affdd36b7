package com.dalrivo.technologies.Draleto.refactor.data.remote.apiclient

import com.dalrivo.technologies.Draleto.refactor.data.remote.models.fitiabackend.checkin.CreateCheckInRequestDTO
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** Check-ins on the app's backend: what the update request carries. */
@RunWith(RobolectricTestRunner::class)
class DraletoBackendApiClientTest {

    @Test
    fun checkInUpdateSendsTheNewValues() = runBlocking {
        var sent: Request? = null
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            sent = chain.request()
            okhttp3.Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body("{}".toResponseBody("application/json".toMediaType())).build()
        }.build()
        val api = Retrofit.Builder().baseUrl("http://localhost/").client(client)
            .addConverterFactory(GsonConverterFactory.create()).build()
            .create(DraletoBackendApiClient::class.java)

        api.updateCheckIn("token", "u1", "2024-01-02", CreateCheckInRequestDTO("app", "2024-01-02", 70.5, null))

        val body = Buffer().also { sent!!.body!!.writeTo(it) }.readUtf8()
        assertEquals("PUT", sent!!.method)
        assertTrue(body, body.contains("\"weight\":70.5"))
    }
}
