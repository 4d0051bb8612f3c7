/*
 * Marks a service method as an HTTP PUT to url.
 */
package com.edmodo.network.http

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class PUT(val url: String = "")
