/*
 * Marks a service method as an HTTP OPTIONS to url.
 */
package com.edmodo.network.http

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class OPTIONS(val url: String = "")
