/*
 * Holds a permission callback and runs it only after a grant, deferring the call to the next
 * onResume. A denial shows an optional toast and drops the callback.
 */
package com.edmodo.app.base.activity

import android.content.pm.PackageManager
import com.edmodo.app.base.PermissionCallback
import com.edmodo.library.core.ToastUtil

abstract class InternalPermissionActivity: InternalLoginActivity(), PermissionHolder {

    private var mPermissionCallback: PermissionCallback? = null

    private var mToastPermissionNotGrant: Boolean = true

    override fun getPermissionCallback(): PermissionCallback? = mPermissionCallback

    override fun setPermissionCallback(permissionCallback: PermissionCallback?) {
        mPermissionCallback = permissionCallback
    }

    override fun getToastPermissionNotGrant(): Boolean = mToastPermissionNotGrant

    override fun setToastPermissionNotGrant(toastPermissionNotGrant: Boolean) {
        mToastPermissionNotGrant = toastPermissionNotGrant
    }

    private var permissionGranted: Boolean = false

    //----------------------------------------------------- lifecycle -----------------------------------------------------

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty grantResults array, as delivered for a cancelled request, counts as denied.
        if (grantResults.isEmpty() || grantResults.any { it != PackageManager.PERMISSION_GRANTED }) { // permission denied
            if (toastPermissionNotGrant) {
                ToastUtil.showShort(com.edmodo.androidlibrary.R.string.permission_denied)
            }
            permissionCallback = null
        } else { // permission granted
            // The callback runs later in onResume, once the activity is resumed again.
            permissionGranted = true
        }
    }

    override fun onResume() {
        super.onResume()
        if (permissionGranted) {
            ToastUtil.showShort(com.edmodo.androidlibrary.R.string.permission_granted)
            permissionCallback?.onPermissionGranted()
            permissionCallback = null
            // The flag is reset so the callback and toast run once per grant.
            permissionGranted = false
        }
    }

}
