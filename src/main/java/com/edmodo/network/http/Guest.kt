/*
 * Lets a service method (or a screen: the session check reads it on the activity class) run
 * without a signed-in token.
 */
package com.edmodo.network.http

@Target(AnnotationTarget.FUNCTION, AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class Guest
