/*
 * Shared base for server handlers: it supplies the common OkHttp client, stamps every request with
 * app, version, device and locale headers, turns failures into network errors, and resolves
 * content URIs to streams, file names and MIME types. Subclasses add the base URL and token logic.
 */
package com.edmodo.app.model.network.base

import android.net.Uri
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.model.network.NetworkManager
import com.edmodo.app.model.network.toNetworkError
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.util.FileUtil
import com.edmodo.library.core.AppCore
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.VersionUtil
import com.edmodo.library.core.kotlin.findRootCause
import com.edmodo.network.ServiceHandler
import okhttp3.OkHttpClient
import java.io.FileNotFoundException
import java.io.InputStream

abstract class DefaultServerHandler : ServiceHandler {

    override fun getOkHttpClient(): OkHttpClient = NetworkManager.getOkHttpClient()

    override fun addHeaders(headers: MutableMap<String, String>) {
        super.addHeaders(headers)
        headers["User-Agent"] = AppSettings.current.userAgent
        headers["Edmodo-Request-Type"] = "normal"
        headers["Version-Code"] = VersionUtil.versionCode.toString()
        // A null Android ID becomes an empty header value rather than leaving the header out.
        headers["Device-UID"] = DeviceUtil.getAndroidId() ?: ""
        headers["Accept-Language"] = DeviceUtil.toLanguageTag()
    }

    override fun onException(e: Exception) {
        LogUtil.e(e)
        // Logs the original exception but throws only its root cause, wrapped as a network error.
        throw e.findRootCause().toNetworkError()
    }

    @Throws(FileNotFoundException::class)
    override fun openInputStream(uri: Uri): InputStream? = AppCore.getInstance().contentResolver.openInputStream(uri)

    override fun getFileName(uri: Uri): String? = FileUtil.getFileName(uri)

    override fun getMimeType(uri: Uri): String? = FileUtil.getMimeType(uri)
}
