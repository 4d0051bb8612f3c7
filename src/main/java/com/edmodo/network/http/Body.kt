/*
 * Sends this argument as the whole JSON body (a Map in multipart requests).
 */
package com.edmodo.network.http

@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class Body
