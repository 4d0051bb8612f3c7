/*
 * Creates a java.lang.reflect.Proxy for a service interface, keeps one per interface class in
 * serviceCache and casts it to T without a check. Every call on the proxy reaches invoke, which
 * gets its answer from Method.getCachedResult with the call's arguments.
 */
package com.edmodo.network

import com.edmodo.network.internal.NotNullCache
import com.edmodo.network.internal.getCachedResult
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy

class CacheServiceFactory private constructor(
        private val serviceHandler: CacheServiceHandler
) : InvocationHandler {

    companion object {
        private val serviceCache = NotNullCache<Class<*>, Any>()

        /**
         * Proxy.newProxyInstance throws IllegalArgumentException unless cls is an interface.
         */
        fun <T> getOrCreate(cls: Class<T>, serviceHandler: CacheServiceHandler): T {
            val service = serviceCache.getOrCreate(cls) {
                return@getOrCreate Proxy.newProxyInstance(
                        cls.classLoader,
                        arrayOf<Class<*>>(cls),
                        CacheServiceFactory(serviceHandler)
                )
            }
            return service as T
        }
    }

    /**
     * If onException returns instead of throwing, the call yields null, which the proxy turns into
     * a NullPointerException for primitive return types.
     */
    override fun invoke(proxy: Any?, method: Method, args: Array<out Any>?): Any? {
        try {
            return method.getCachedResult(args)
        } catch (e: Exception) {
            serviceHandler.onException(e)
        }
        return null
    }
}
