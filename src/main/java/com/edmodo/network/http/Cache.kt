/*
 * Keeps the method's result in the network cache: timeout in ms (0 never expires), the cache
 * group, and whether the request still runs when a cached result exists.
 */
package com.edmodo.network.http

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class Cache(
    val timeout: Long = 0,
    val groupName: String = "",
    val forceRequest: Boolean = false
)
