/*
 * Uses this argument as the full url of the request.
 */
package com.edmodo.network.http

@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class Url
