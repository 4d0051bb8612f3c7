/*
 * Adds this argument as a query parameter (name, or the snake-case parameter name); null adds none.
 */
package com.edmodo.network.http

@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class Query(val name: String = "")
