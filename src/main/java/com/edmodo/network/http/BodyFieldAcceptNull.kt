/*
 * Null @BodyField values are sent as JSON null instead of being left out.
 */
package com.edmodo.network.http

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class BodyFieldAcceptNull
