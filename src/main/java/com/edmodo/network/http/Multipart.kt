/*
 * Sends the method's @Body and @BodyField values as a multipart form (files and Uris as file
 * parts).
 */
package com.edmodo.network.http

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class Multipart
