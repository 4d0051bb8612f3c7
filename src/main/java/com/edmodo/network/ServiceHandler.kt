/*
 * Supplies the app-specific hooks that ServiceFactory needs: base URL, tokens, headers, content
 * access for uploads, the OkHttp client, logging and error policy. Most members have defaults, so
 * an implementer must provide only the MIME type, file name and input stream lookups.
 */
package com.edmodo.network

import android.net.Uri
import com.edmodo.library.core.JsonUtil
import java.io.FileNotFoundException
import java.io.InputStream
import java.util.Locale
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * [getOkHttpClient] return custom okhttp
 */
interface ServiceHandler {

    /**
     * Return uri mime.
     */
    fun getMimeType(uri: Uri): String?

    /**
     * Check login status and call refreshToken if current status is bare token.
     * return true if current status is Token.
     */
    fun checkAndRefreshBareToken() = true

    /**
     * Return base url.
     */
    fun getBaseUrl(): String? = null

    /**
     * Add bear token auth-header, cookie, etc. base headers, or update headers.
     */
    fun addHeaders(headers: MutableMap<String, String>) {}

    /**
     * Return file name of uri.
     */
    fun getFileName(uri: Uri): String?

    /**
     * Open input stream of uri.
     */
    @Throws(FileNotFoundException::class)
    fun openInputStream(uri: Uri): InputStream?

    /**
     * Return custom okhttp client.
     */
    fun getOkHttpClient(): OkHttpClient = OkHttpClient.Builder().build()

    /**
     * Return true to disable logging of [request].
     */
    fun disableLog(request: Request) = false

    /**
     * Unhandled exception, Just retrow `throw e`.
     */
    @Throws(Exception::class)
    fun onException(e: Exception) {
        // Rethrowing makes the proxied call throw; an override that returns normally makes that
        // call return null instead.
        throw e
    }

    /**
     * Change header name: upper-case first char, "-" before each later upper-case char.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    fun convertHeaderName(name: String): String {
        // Empty names return early, since substring(0, 1) would throw on them.
        if (name.isEmpty()) {
            return ""
        }
        val builder = StringBuilder()
        // Example: xRequestId gives X, then a dash before R and before I, so X-Request-Id;
        // lower-case letters after the first pass through unchanged.
        builder.append(name.substring(0, 1).uppercase(Locale.ENGLISH))
        for (i in 1..name.lastIndex) {
            val char = name[i]
            if (char.isUpperCase()) {
                builder.append("-")
            }
            builder.append(char)
        }
        return builder.toString()
    }

    /**
     * Default JsonUtil.snakeCaseToUnderscoreCase(String)
     */
    fun convertParamName(name: String): String = JsonUtil.snakeCaseToUnderscoreCase(name)

    /**
     * Return bare token.
     */
    fun getBareToken(): String? = null
}
