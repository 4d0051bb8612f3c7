/*
 * Run by the permission holder (InternalPermissionActivity) once the requested permissions are
 * granted.
 */
package com.edmodo.app.base

interface PermissionCallback {
    /**
     * Called after the grant, when the activity is resumed again. By default it runs
     * [onAllPermissionGranted].
     */
    fun onPermissionGranted() {
        onAllPermissionGranted()
    }

    fun onAllPermissionGranted() {}

    fun onPermissionDeclined(permission: String) {}
}
