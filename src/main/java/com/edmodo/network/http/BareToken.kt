/*
 * Uses this argument as the bearer token of the request instead of the handler's.
 */
package com.edmodo.network.http

@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class BareToken
