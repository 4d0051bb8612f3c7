/*
 * Marks a service method as an HTTP POST to url (empty when an @Url parameter gives it).
 */
package com.edmodo.network.http

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class POST(val url: String = "")
