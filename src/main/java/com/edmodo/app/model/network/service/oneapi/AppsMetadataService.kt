/*
 * Fetches app metadata as a guest, with a fixed cache timeout, from the current server path unless
 * the caller passes a different base URL.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.model.datastructure.AppMetadata
import com.edmodo.network.http.BaseUrl
import com.edmodo.network.http.Cache
import com.edmodo.network.http.GET
import com.edmodo.network.http.Guest

interface AppsMetadataService {

    @GET("/apps_metadata")
    @Guest
    @Cache(timeout = 3600000L)
    fun getAppsMetadata(@BaseUrl baseUrl: String = AppSettings.current.serverPath): AppMetadata
}
