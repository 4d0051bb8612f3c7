/*
 * Invokes the given callback when PermissionCallback reports the permission granted; nothing else
 * is overridden.
 */
package com.edmodo.app.page.attachment

import com.edmodo.app.base.PermissionCallback

class ReadExternalImageAndVideoPermissionCallback(private val callback: () -> Unit) :
    PermissionCallback {

  override fun onPermissionGranted() {
    callback()
  }
}
