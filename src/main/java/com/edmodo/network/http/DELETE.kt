/*
 * Marks a service method as an HTTP DELETE to url.
 */
package com.edmodo.network.http

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class DELETE(val url: String = "")
