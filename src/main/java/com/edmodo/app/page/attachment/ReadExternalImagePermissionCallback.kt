/*
 * Runs the wrapped lambda from onPermissionGranted; no other PermissionCallback method is
 * overridden.
 */
package com.edmodo.app.page.attachment

import com.edmodo.app.base.PermissionCallback

class ReadExternalImagePermissionCallback(private val callback: () -> Unit) : PermissionCallback {

  override fun onPermissionGranted() {
    callback()
  }
}
