/*
 * Keeps one Deferred per key, so concurrent callers of request await the same fetch instead of
 * each starting one. builderMap holds the factory for each known key. deferredMap caches the
 * Deferred under the key, optionally suffixed with the user id. Forcing replaces the cached entry.
 */
package com.edmodo.app.page.launch.navigation.tour.source

import com.edmodo.app.application.env.AppSession
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.asyncIO
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.runBlocking
import java.util.Collections

/**
 * 类描述：查询一次的数据
 */
object RequestOnceManager {
    const val TOUR_STEP_REQUEST = "tour_step_request" //引导数据

    private val deferredMap: MutableMap<String, Deferred<Any>?> = Collections.synchronizedMap(mutableMapOf())
    private val builderMap = mutableMapOf<String, suspend () -> Deferred<Any>>()

    init {
        builderMap[TOUR_STEP_REQUEST] = { asyncIO { TourDataSource.fetchSteps() } }
    }

    /**
     * 请求数据，支持同时调用，只请求一次
     * @param key 数据类型key
     * @param forceRequest 强制请求
     * @param mapWithUser 是否和用户关联
     */
    suspend fun <T> request(key: String, forceRequest: Boolean = false, mapWithUser: Boolean = true): T? {
        LogUtil.d { "request key=$key forceRequest=$forceRequest mapWithUser=$mapWithUser" }
        //直接从请求队列获取数据
        val dbKey = mapDeferredKey(key, mapWithUser)
        val deferred = if (forceRequest) {
            synchronized(deferredMap) {
                runBlocking { deferredMap[dbKey] = builderMap[key]?.invoke() }
            }
            deferredMap[dbKey]
        } else {
            deferredMap[dbKey] ?: synchronized(deferredMap) {
                // This is checked a second time inside the lock, so two racing callers build only
                // one Deferred. An unknown key caches null, and request then returns null.
                deferredMap[dbKey] ?: runBlocking { builderMap[key]?.invoke() }.also { deferredMap[dbKey] = it }
            }
        }
        val result = deferred?.await()
        LogUtil.d { "request key=$key result=$result" }
        @Suppress("UNCHECKED_CAST")
        return result as? T
    }

    /**
     * 为了区分不同的用户
     * @param key 调用方传入的key
     */
    private fun mapDeferredKey(key: String, mapWithUser: Boolean = false): String {
        return if (mapWithUser) {
            "$key-${AppSession.getCurrentUserId()}"
        } else {
            key
        }
    }

}
