/*
 * Marks a service method as an HTTP PATCH to url.
 */
package com.edmodo.network.http

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class PATCH(val url: String = "")
