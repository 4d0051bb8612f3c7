/*
 * Calls the stored lambda from onPermissionGranted; other PermissionCallback methods are not
 * overridden.
 */
package com.edmodo.app.page.attachment

import com.edmodo.app.base.PermissionCallback

class ReadFilePermissionCallback(private val callback: () -> Unit) : PermissionCallback {

  override fun onPermissionGranted() {
    callback()
  }
}
