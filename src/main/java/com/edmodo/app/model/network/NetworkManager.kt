/*
 * Provides one lazily built OkHttpClient for the app, with 120-second connect, read and write
 * timeouts and FirebaseGzipInterceptor applied to every call.
 */
package com.edmodo.app.model.network

import com.edmodo.app.model.network.base.FirebaseGzipInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

object NetworkManager {
    const val NORMAL_TIMEOUT_LENGTH = 120

    private var okHttpClient: OkHttpClient? = null

    fun getOkHttpClient(): OkHttpClient =
        okHttpClient ?: synchronized(this) {
            okHttpClient ?: createOkHttpClient().also {
                okHttpClient = it
            }
        }

    private fun createOkHttpClient(): OkHttpClient {
        return OkHttpClient.Builder()
            .connectTimeout(NORMAL_TIMEOUT_LENGTH.toLong(), TimeUnit.SECONDS)
            .readTimeout(NORMAL_TIMEOUT_LENGTH.toLong(), TimeUnit.SECONDS)
            .writeTimeout(NORMAL_TIMEOUT_LENGTH.toLong(), TimeUnit.SECONDS)
            .addInterceptor(FirebaseGzipInterceptor())
            .build()
    }
}
