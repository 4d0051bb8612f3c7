/*
 * Keeps cookies across the redirects of this request.
 */
package com.edmodo.network.http

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class EnableRedirectCookie
