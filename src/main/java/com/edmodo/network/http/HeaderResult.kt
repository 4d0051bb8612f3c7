/*
 * Result types that take response headers: the body goes under data and each named header under
 * its snake-case name.
 */
package com.edmodo.network.http

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class HeaderResult(val names: Array<String>)
