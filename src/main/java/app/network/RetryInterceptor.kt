package app.network

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Retries a call that fails with an IOException or answers with a server error (5xx), up to
 * [maxRetries] more times with a growing pause; the last response or exception is what the caller
 * gets.
 */
class RetryInterceptor(private val maxRetries: Int = 2) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        var attempt = 0
        while (true) {
            try {
                val response = chain.proceed(request)
                if (response.code < 500 || attempt >= maxRetries) return response
                response.close()
            } catch (e: IOException) {
                if (attempt >= maxRetries || chain.call().isCanceled()) throw e
            }
            attempt++
            try {
                Thread.sleep(500L * attempt)
            } catch (e: InterruptedException) {
                Thread.currentThread().interrupt()
                throw IOException("Retry interrupted", e)
            }
        }
    }
}
