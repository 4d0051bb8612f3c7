/*
 * Pairs an annotation with the field name and value it applies to.
 */
package com.edmodo.network.internal

internal data class Parameter<out R>(
    val annotation: R,
    val fieldName: String,
    val value: Any?,
    val isDateFiled: Boolean = false)
