/*
 * Forwards onPermissionGranted to the constructor lambda, behaving exactly like the image variant.
 */
package com.edmodo.app.page.attachment

import com.edmodo.app.base.PermissionCallback

class ReadExternalVideoPermissionCallback(private val callback: () -> Unit) : PermissionCallback {

  override fun onPermissionGranted() {
    callback()
  }
}
