/*
 * Holds an Intent until a permission is granted, then launches it with the stored context through
 * ActivityUtil.startActivity, so the launch happens only after the grant.
 */
package com.edmodo.app.util

import android.content.Context
import android.content.Intent
import com.edmodo.app.base.PermissionCallback

class UploadedFilePermissionCallback(
    /**
     * A context to be passed to [ActivityUtil.startActivity].
     */
    private val context: Context,
    /**
     * An intent to be passed to [ActivityUtil.startActivity].
     */
    private val intent: Intent
) : PermissionCallback {
    override fun onPermissionGranted() {
        ActivityUtil.startActivity(context, intent)
    }
}
