/*
 * Logs each HTTP exchange under a rotating tag when debug logging is on and disableLog returns
 * false for the request. It records the method and URL, and the JSON request body for non-GET
 * calls. It then records the status, elapsed time and paging headers, plus the decoded body of
 * JSON responses. Reading the body consumes it, so the bytes are buffered and the response is
 * rebuilt so that later readers still get the body. Successful responses log at debug level, all
 * others at error level.
 */
package com.edmodo.network.internal

import android.os.SystemClock
import android.util.Log
import com.edmodo.library.core.LogUtil
import java.nio.charset.StandardCharsets
import java.util.Locale
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.http.RealResponseBody
import okio.Buffer
import okio.GzipSource
import okio.buffer

internal class LogInterceptor(private val disableLog: (Request) -> Boolean) : Interceptor {
    companion object {
        private var nextId = 0
        /**
         * Locked on the companion so that concurrent requests get distinct tags; after 999 the
         * counter wraps to 000.
         */
        private fun createNextId() = synchronized(this) {
            // limit the id to 3 digits
            nextId = (nextId + 1) % 1000
            nextId.toString().padStart(3, '0')
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // When logging is skipped the request passes straight through and no id is used up.
        if (!LogUtil.isDebugEnabled() || disableLog(request)) return chain.proceed(chain.request())
        val id = "Network_${createNextId()}"
        val start = SystemClock.elapsedRealtime()
        Log.d(id, "${request.method}: ${request.url}")

        if (request.method != "GET" && (request.body?.contentType()?.toString()?.contains("application/json") == true)) {
            val buffer = Buffer()

            // The body is written into a separate buffer that exists only for the log line.
            request.body?.writeTo(buffer)
            Log.d(id, "Request: ${buffer.readString(StandardCharsets.UTF_8)}")
        }

        val returnBodyJson =
            request.header("Accept")?.lowercase(Locale.ENGLISH)?.contains("application/json") == true

        var response = chain.proceed(request)

        val timeMillis = SystemClock.elapsedRealtime() - start
        val total = response.header("x-total-count")?.let { ", total:$it" } ?: ""
        val pages = response.header("x-page-count")?.let { ", page:$it" } ?: ""
        var log = "Response(${response.code}, ${timeMillis}ms$total$pages)"

        val body = response.body
        val contentTypeIsJSON =
            response.header("Content-Type")?.lowercase(Locale.ENGLISH)?.contains("application/json")
        val contentEncoding = response.header("Content-Encoding")

        // Body logging starts when either the request's Accept header or the response Content-Type
        // mentions JSON.
        if ((returnBodyJson || contentTypeIsJSON == true) && body != null) {
            // The body source is consumed here, so the response is rebuilt with a new body.
            try {
                val bodyBytes = body.source().readByteArray()
                // Only the logged text is gunzipped; the raw bytes go back into the rebuilt body
                // unchanged.
                val bodyText = if ("gzip".equals(contentEncoding, true)) {
                    val buffer = Buffer()
                    buffer.write(bodyBytes)
                    val gz = GzipSource(buffer).buffer()
                    String(gz.readByteArray(), StandardCharsets.UTF_8)
                } else {
                    String(bodyBytes, StandardCharsets.UTF_8)
                }.takeIf {
                    it.isNotEmpty()
                }?.let {
                    // Longer bodies keep 3994 characters plus six dots, which is exactly 4000
                    // characters.
                    if (it.length > 4000) {
                        it.take(3994) + "......"
                    } else it
                } ?: "null"
                log += ": $bodyText"

                val buffer = Buffer()
                buffer.write(bodyBytes)
                response = response
                    .newBuilder()
                    .body(
                        RealResponseBody(
                            body.contentType()?.toString(),
                            body.contentLength(),
                            buffer
                        )
                    )
                    .build()
            } catch (e: Exception) {
                // A read or decode failure is logged and the response is returned as it stands.
                Log.e(id, "Fail to log response body", e)
            }
        }

        if (response.isSuccessful) {
            Log.d(id, log)
        } else {
            Log.e(id, log)
        }
        return response
    }
}
