/*
 * Marks a function with a parameterless annotation that stays readable at runtime.
 */
package com.edmodo.network.http

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class BodyFieldDateAcceptNull()
