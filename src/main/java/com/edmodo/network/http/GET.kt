/*
 * Marks a service method as an HTTP GET to url (empty when an @Url parameter gives it).
 */
package com.edmodo.network.http

@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER)
@Retention(AnnotationRetention.RUNTIME)
annotation class GET(val url: String = "")
