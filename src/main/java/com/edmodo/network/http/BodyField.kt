/*
 * Sends this argument as one field of the JSON body (name, or prefix + the snake-case parameter
 * name; dotted names nest).
 */
package com.edmodo.network.http

@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class BodyField(val name: String = "", val prefix: String = "")
