/*
 * Builds dynamic proxies whose calls are forwarded to a target supplied later through a getter,
 * paired by a string key. delegate() and setDelegateBase() look up the same handler for a key, and
 * each fills in one half. Once both halves are set, the handler leaves the map. Otherwise a
 * background job removes it after one second.
 */
package com.edmodo.library.core.kotlin

import com.edmodo.library.core.LogUtil
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.delay

class DelegateHandler private constructor(
    var key: String,
    var cls: Class<*>? = null,
    var baseGetter: (() -> Any?)? = null
) : InvocationHandler {

    override fun invoke(proxy: Any?, method: Method?, args: Array<out Any>?): Any? {
        val target = baseGetter?.invoke()
        // The getter runs on every call, so the proxy follows the current target; a missing target
        // or one not assignable to cls yields null, or a zero value for a primitive return type.
        if (target != null && cls?.isAssignableFrom(target.javaClass) == true) {
            return method?.invoke(target, *(args.orEmpty()))
        } else {
            LogUtil.e { "No delegate target available for method: ${method?.name}" }
            return defaultValue(method?.returnType)
        }
    }

    private fun defaultValue(type: Class<*>?): Any? = when (type) {
        java.lang.Boolean.TYPE -> false
        java.lang.Integer.TYPE -> 0
        java.lang.Long.TYPE -> 0L
        java.lang.Short.TYPE -> 0.toShort()
        java.lang.Byte.TYPE -> 0.toByte()
        java.lang.Character.TYPE -> '\u0000'
        java.lang.Float.TYPE -> 0f
        java.lang.Double.TYPE -> 0.0
        else -> null
    }

    companion object {
        private val delegateMap by threadLocal {
            ConcurrentHashMap<String, DelegateHandler>()
        }

        /**
         * 获取用于对应key的Handler.
         */
        private fun getOrCreateDelegateHandler(key: String): DelegateHandler {
            // Captured once so the delayed removal acts on the same map that received the handler,
            // not whatever delegateMap resolves to on the IO coroutine.
            val threadLocalMap = delegateMap
            // 已存在则直接返回.
            val handler = threadLocalMap[key]
            // 不存在则创建，并放入到 ThreadLocal 中.
                ?: DelegateHandler(key).also { threadLocalMap[key] = it }
            try {
                return handler
            } finally {
                // 延迟1000ms 清除.
                // 防止对象泄漏.
                Unit.launchIO {
                    // This runs after every lookup, found or created. A key left unpaired for a
                    // second starts over with a fresh handler.
                    delay(1000)
                    threadLocalMap.remove(key, handler)
                }
            }
        }

        /**
         * After pairing, the map entry is no longer needed because the proxy holds the handler
         * directly.
         */
        private fun cleanIfNeeded(handler: DelegateHandler) {
            if (handler.cls != null && handler.baseGetter != null) {
                delegateMap.remove(handler.key)
            }
        }

        /**
         * 为 key 创建 cls 的代理对象.
         */
        fun <T> delegate(cls: Class<T>, key: String = ""): T {
            val delegateHandler = getOrCreateDelegateHandler(key)
            delegateHandler.cls = cls
            cleanIfNeeded(delegateHandler)
            // The proxy implements cls plus its direct superinterfaces; Proxy only accepts
            // interfaces here.
            return Proxy.newProxyInstance(
                cls.classLoader,
                arrayOf(cls, *cls.interfaces),
                delegateHandler
            ) as T
        }

        /**
         * 给 key 对应的委托类中设置委托对象.
         */
        fun setDelegateBase(baseGetter: () -> Any?, key: String = "") {
            val delegateHandler = getOrCreateDelegateHandler(key)
            delegateHandler.baseGetter = baseGetter
            cleanIfNeeded(delegateHandler)
        }
    }
}
