/*
 * OkHttp interceptor that asks for gzip when the caller set neither Accept-Encoding nor Range,
 * then decompresses a gzip response itself and returns a response tied to the original request. It
 * decompresses only when it added the header, so bodies the caller asked to be encoded stay
 * untouched. The original encoding and length headers move to X- names, and Content-Length is
 * replaced with the compressed length when that is known.
 */
package com.edmodo.app.model.network.base

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.http.RealResponseBody
import okhttp3.internal.http.promisesBody
import okio.Buffer
import okio.GzipSource
import okio.buffer
import java.io.IOException
import java.util.Locale

/**
 * Transparent gzip interceptor for the firebase api.
 */
class FirebaseGzipInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val requestBuilder = originalRequest.newBuilder()

        var transparentGzip = false
        // Range requests are skipped because a partial gzip stream cannot be decoded on its own.
        if (originalRequest.header("Accept-Encoding") == null && originalRequest.header("Range") == null) {
            transparentGzip = true
            requestBuilder.header("Accept-Encoding", "gzip")
        }

        val contentTypeHeader = originalRequest.header("Accept")
        val isJson = contentTypeHeader != null && contentTypeHeader.lowercase(Locale.ENGLISH).contains("application/json")

        val response = chain.proceed(requestBuilder.build())

        // Rebuilding on the original request hides the added Accept-Encoding header from callers.
        val responseBuilder = response.newBuilder().request(originalRequest)

        if (transparentGzip && "gzip".equals(response.header("Content-Encoding"), ignoreCase = true) && response.promisesBody()) {

            val responseBody = response.body
            if (responseBody != null) {

                val contentEncoding = response.header("Content-Encoding")
                val contentLength = response.header("Content-Length")
                // Only JSON responses with no Content-Length are read fully into memory to learn
                // the compressed byte count; other bodies stream through GzipSource with the
                // header value, which may be null.
                val (newContentLength, gzipSource) = if (contentLength == null && isJson) {
                    // Buffers the whole compressed body to know its length.
                    // Note: it's sort of memory and performance expensive
                    val uncompressedBuffer = Buffer()
                    val compressed = responseBody.source().readByteArray()
                    uncompressedBuffer.write(compressed)
                    compressed.size.toString() to GzipSource(uncompressedBuffer)

                } else {
                    contentLength to GzipSource(responseBody.source())
                }

                val strippedHeaders = response.headers.newBuilder().apply {
                    removeAll("Content-Encoding")
                    removeAll("Content-Length")

                    contentEncoding?.let {
                        add("X-Content-Encoding", it)
                    }
                    contentLength?.let {
                        add("X-Content-Length", it)
                    }
                    newContentLength?.let {
                        add("Content-Length", it)
                    }
                }.build()

                responseBuilder.headers(strippedHeaders)
                val contentType = response.header("Content-Type")
                // The decompressed size is not known in advance, so the new body reports -1, meaning unknown.
                responseBuilder.body(RealResponseBody(contentType, -1L, gzipSource.buffer()))
            }
        }
        return responseBuilder.build()
    }
}
