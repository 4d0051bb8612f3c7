/*
 * Hands out the Google Drive endpoints, bound to GoogleHandler (the env's googleApiPath with the
 * user's Google token).
 */
package com.edmodo.app.model.network

import com.edmodo.app.model.network.base.BaseAPI
import com.edmodo.app.model.network.base.GoogleHandler
import com.edmodo.app.model.network.service.GoogleDriveService
import com.edmodo.network.ServiceFactory

object GoogleAPI : BaseAPI(GoogleHandler) {

    @get:JvmName("serviceProp")
    val service: GoogleDriveService
        get() = ServiceFactory.getOrCreate(GoogleDriveService::class.java, serverHandler)

    @JvmStatic
    fun getService(): GoogleDriveService = service
}
