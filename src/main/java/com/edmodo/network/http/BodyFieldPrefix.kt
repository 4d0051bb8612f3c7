/*
 * Puts every @BodyField of the method under name (dotted names nest): e.g. "user.".
 */
package com.edmodo.network.http

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class BodyFieldPrefix(val name: String = "")
