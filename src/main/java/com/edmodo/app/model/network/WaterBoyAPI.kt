/*
 * Hands out the WaterBoy (push registration) endpoints, bound to WaterBoyHandler, which signs in
 * like OneAPI against the WaterBoy server path.
 */
package com.edmodo.app.model.network

import com.edmodo.app.model.network.base.BaseAPI
import com.edmodo.app.model.network.base.WaterBoyHandler
import com.edmodo.app.model.network.service.WaterBoyService
import com.edmodo.network.ServiceFactory

object WaterBoyAPI : BaseAPI(WaterBoyHandler) {

    @get:JvmName("serviceProp")
    val service: WaterBoyService
        get() = ServiceFactory.getOrCreate(WaterBoyService::class.java, serverHandler)

    @JvmStatic
    fun getService(): WaterBoyService = service
}
