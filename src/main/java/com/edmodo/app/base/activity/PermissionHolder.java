/*
 * Lets callers set the callback run after a grant and turn the denial toast on or off. Written in
 * Java so that callers may use both holder.permissionCallback = x and
 * holder.setPermissionCallback(x).
 */
package com.edmodo.app.base.activity;

import com.edmodo.app.base.PermissionCallback;

public interface PermissionHolder {

    PermissionCallback getPermissionCallback();

    void setPermissionCallback(PermissionCallback permissionCallback);

    boolean getToastPermissionNotGrant();

    void setToastPermissionNotGrant(boolean toastPermissionNotGrant);
}
