/*
 * Hands out the calls to outside hosts (S3 uploads and downloads, content checks of links, the
 * server clock), which take full URLs and carry no bearer token of ours unless one is passed.
 */
package com.edmodo.app.model.network

import com.edmodo.app.model.network.base.BaseAPI
import com.edmodo.app.model.network.base.DefaultServerHandler
import com.edmodo.app.model.network.service.S3Service
import com.edmodo.network.ServiceFactory

object ThirdPartyAPI : BaseAPI(object : DefaultServerHandler() {}) {

    @get:JvmName("serviceProp")
    val service: S3Service
        get() = ServiceFactory.getOrCreate(S3Service::class.java, serverHandler)

    @JvmStatic
    fun getService(): S3Service = service

    @JvmName("getServiceOf")
    inline fun <reified T> getService(): T = service as T
}
