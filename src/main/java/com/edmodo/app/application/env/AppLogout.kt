/*
 * Single-method contract for whatever component carries out a logout.
 */
package com.edmodo.app.application.env

interface AppLogout {
    fun logout()
}
