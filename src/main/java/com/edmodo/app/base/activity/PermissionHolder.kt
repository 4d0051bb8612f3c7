/*
 * Lets callers set the callback run after a grant and turn the denial toast on or off.
 */
package com.edmodo.app.base.activity

import com.edmodo.app.base.PermissionCallback

interface PermissionHolder {

    var permissionCallback: PermissionCallback?

    var toastPermissionNotGrant: Boolean

}
