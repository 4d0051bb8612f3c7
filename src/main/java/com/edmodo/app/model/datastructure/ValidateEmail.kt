/*
 * The server's check of an email address: whether it is well formed (valid) and whether another
 * account already uses it (taken).
 */
package com.edmodo.app.model.datastructure

data class ValidateEmail(
    val valid: Boolean = false,
    val taken: Boolean = false
)
