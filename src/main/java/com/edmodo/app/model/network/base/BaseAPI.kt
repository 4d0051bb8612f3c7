/*
 * Subclasses get typed service interfaces through the reified helpers, which hand the requested
 * class and this instance's handler to the network or cache factory.
 */
package com.edmodo.app.model.network.base

import com.edmodo.network.CacheServiceFactory
import com.edmodo.network.CacheServiceHandler
import com.edmodo.network.ServiceFactory
import com.edmodo.network.ServiceHandler

/**
 * Base class for all apis. Acts as a wrapper around ServiceFactory and CacheServiceFactory
 *
 * @param serverHandler handler for network scoped requests
 * @param cacheHandler handler for cache scoped requests
 */
abstract class BaseAPI(protected val serverHandler: ServiceHandler, protected val cacheHandler: CacheServiceHandler = CacheHandler) {
    /**
     * Reified T lets callers write service<Foo>() with no class argument, paired with
     * serverHandler.
     */
    protected inline fun <reified T : Any> service(): T = ServiceFactory.getOrCreate(T::class.java, serverHandler)
    protected inline fun <reified T> cache(): T = CacheServiceFactory.getOrCreate(T::class.java, cacheHandler)
}
