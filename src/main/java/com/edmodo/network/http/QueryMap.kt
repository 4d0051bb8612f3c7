/*
 * Adds each entry of this Map argument as a query parameter.
 */
package com.edmodo.network.http

@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class QueryMap
