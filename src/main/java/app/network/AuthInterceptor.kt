/*
 * Adds a Firebase ID token to outgoing OkHttp requests when the stored flag
 * firebaseAuthInterceptorEnabled is true, and passes requests through untouched otherwise.
 * intercept gets a cached token through fetchIdToken and sends the request with a Bearer header.
 * On a 401 or 403 it closes the response, forces a token refresh and resends, at most twice. When
 * no token can be obtained, or the retries still end in 401 or 403, it calls
 * markAuthenticationError and returns a locally built 401 from unauthorizedResponse instead of
 * contacting the server again.
 */
package app.network

import android.util.Log
import app.database.migrations.AppPreferences
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.FirebaseAuth
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.internal.http.RealInterceptorChain

class AuthInterceptor(
    val firebaseAuth: FirebaseAuth,
    val preferences: AppPreferences
) : Interceptor {



    /**
     * Blocks the calling thread for up to 10 seconds while the token is fetched, and returns null
     * when no user is signed in or when the fetch fails or times out.
     */
    fun fetchIdToken(forceRefresh: Boolean): String? {
        val user = firebaseAuth.currentUser ?: return null
        return try {
            val tokenTask = user.getIdToken(forceRefresh)
            Tasks.await(tokenTask, 10, TimeUnit.SECONDS).token
        } catch (e: Exception) {
            Log.e("AuthInterceptor", "Error fetching token: ${e.message}", e)
            null
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val chain1: RealInterceptorChain = chain as RealInterceptorChain
        // Check if Firebase Auth Interceptor is enabled
        val prefs = preferences.prefs

        // The default of false means that with nothing stored, every request goes out unchanged.
        val firebaseAuthInterceptorEnabled = prefs.getBoolean("firebaseAuthInterceptorEnabled", false)


        val originalRequest = chain1.request()

        // If interceptor is disabled, proceed with original request
        if (!firebaseAuthInterceptorEnabled) {

            return chain1.proceed(originalRequest)
        }

        // Interceptor is enabled - proceed with authentication logic
        var idToken = fetchIdToken(forceRefresh = false)

        // If no user is authenticated, stop the request
        if (idToken == null) {
            preferences.markAuthenticationError()
            return unauthorizedResponse(originalRequest, "no_user", "Usuario no autenticado")
        }

        // Attach token to first request

        val request = originalRequest.newBuilder().apply {
            // Removing the header first leaves exactly one Authorization header, replacing any the
            // caller set.
            removeHeader("Authorization")
            addHeader("Authorization", "Bearer $idToken")
        }.build()


        var response = chain1.proceed(request)

        // Retry logic for invalid tokens
        var attempt = 0
        // The previous response is closed before each retry, because OkHttp refuses a new proceed
        // while an earlier response is still open. Example: the first call gets 401, the token is
        // refreshed and the resend gets 403, then after another refresh the resend gets 401;
        // attempt is now 2, so the loop stops after three network calls.
        while ((response.code == 401 || response.code == 403) && attempt < 2) { // maxRetries=2
            // Close previous response body
            response.close()

            // Force token refresh
            idToken = fetchIdToken(forceRefresh = true)


            if (idToken == null) {
                preferences.markAuthenticationError()
                return unauthorizedResponse(originalRequest, "token_refresh_failed", "Fallo al refrescar token")
            }

            // Rebuild request with new token
            val newRequest = originalRequest.newBuilder().apply {
                // header replaces any existing value, so the rebuilt request also carries a single
                // Authorization header.
                header("Authorization", "Bearer $idToken")
            }.build()


            response = chain1.proceed(newRequest)
            attempt++
        }

        // Final response check
        return if (response.isSuccessful || response.code !in arrayOf(401, 403)) {

            // Any code other than 401 or 403, including server errors such as 500, is returned as
            // it is; only a 401 or 403 left after both retries reaches the else branch.
            response
        } else {
            // Failed after retries - ensure response is properly closed
            response.close()
            preferences.markAuthenticationError()
            unauthorizedResponse(originalRequest, "max_retries_exceeded", "Token inválido")
        }
    }

    companion object {
        @JvmStatic
        fun unauthorizedResponse(
            originalRequest: Request,
            errorType: String,
            message: String
        ): Response {


            // The body is a JSON object, and errorType and message are inserted into it exactly as
            // given.
            val errorBody = """{"error": "authentication_required", "error_type": "$errorType", "message": "$message"}""".trimIndent()

            // The response is built locally and never reaches the network; its
            // X-Draleto-Auth-Error header carries errorType, so callers can tell which case
            // failed.
            return Response.Builder()
                .request(originalRequest)
                .protocol(Protocol.HTTP_1_1)
                .code(401)
                .message("Unauthorized")
                .removeHeader("X-Draleto-Auth-Error")
                .addHeader("X-Draleto-Auth-Error", errorType)
                .body(errorBody.toResponseBody("application/json".toMediaType()))
                .build()
        }
    }
}
