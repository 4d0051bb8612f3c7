/*
 * Saves the response body into the @DownloadInto file instead of parsing it.
 */
package com.edmodo.network.http

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class Download
