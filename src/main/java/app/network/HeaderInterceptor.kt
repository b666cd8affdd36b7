package app.network

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Marks every request of the REST clients as JSON: the APIs take and answer JSON through the
 * Gson converter, so Accept and Content-Type say so unless the call set its own.
 */
class HeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()
        if (request.header("Accept") == null) builder.header("Accept", "application/json")
        if (request.header("Content-Type") == null && request.body != null) {
            builder.header("Content-Type", "application/json")
        }
        return chain.proceed(builder.build())
    }
}
