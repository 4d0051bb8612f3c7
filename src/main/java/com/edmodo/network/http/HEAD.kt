/*
 * Marks a service method as an HTTP HEAD to url (empty when an @Url parameter gives it).
 */
package com.edmodo.network.http

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class HEAD(val url: String = "")
