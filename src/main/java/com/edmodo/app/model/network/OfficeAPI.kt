/*
 * Hands out the OneDrive (Microsoft Graph) endpoints, bound to OfficeHandler (the env's
 * officeApiPath with the user's Office token).
 */
package com.edmodo.app.model.network

import com.edmodo.app.model.network.base.BaseAPI
import com.edmodo.app.model.network.base.OfficeHandler
import com.edmodo.app.model.network.service.OneDriveService
import com.edmodo.network.ServiceFactory

object OfficeAPI : BaseAPI(OfficeHandler) {

    val service: OneDriveService
        get() = ServiceFactory.getOrCreate(OneDriveService::class.java, serverHandler)
}
