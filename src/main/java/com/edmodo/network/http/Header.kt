/*
 * Sends this argument as a request header (name, or the parameter name as Header-Name).
 */
package com.edmodo.network.http

@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class Header(val name: String = "")
