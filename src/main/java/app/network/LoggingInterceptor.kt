package app.network

import android.util.Log
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Logs each call's method, URL, response code and duration (one line, no bodies); a failed call
 * is logged and its exception passed on.
 */
class LoggingInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val start = System.nanoTime()
        try {
            val response = chain.proceed(request)
            val ms = (System.nanoTime() - start) / 1_000_000
            Log.d(TAG, "${request.method} ${request.url} -> ${response.code} (${ms} ms)")
            return response
        } catch (e: Exception) {
            val ms = (System.nanoTime() - start) / 1_000_000
            Log.e(TAG, "${request.method} ${request.url} failed after ${ms} ms: ${e.message}")
            throw e
        }
    }

    private companion object {
        const val TAG = "LoggingInterceptor"
    }
}
