/*
 * Opens a companion app by package name. If the package is installed and has a launch Intent, that
 * app is started directly; otherwise the user is sent to the store listing from
 * AppUtil.getIntentForMarket. The two public entry points differ only in the package they pass.
 */
package com.edmodo.app.util

import android.content.Context
import android.content.pm.PackageManager

/**
 * A Class to help authentication flow.
 */
object AuthUtil {
    const val SCOPE_DRIVE = "https://www.googleapis.com/auth/drive"

    /**
     * Show parent app if exists, else show market by `parent-app` package name.
     *
     * @param context A [Context] object.
     */
    fun showParentApp(context: Context) {
        showApp(context, "com.evleno.parents.app")
    }


    /**
     * Show classroom app if exists, else show market by `classroom-app` package name.
     *
     * @param context A [Context] object.
     */
    fun showClassroomApp(context: Context) {
        showApp(context, "com.evleno.app")
    }

    private fun showApp(context: Context, packageName: String) {
        // The call's result is ignored; a NameNotFoundException is the only signal that the
        // package is not installed.
        val isInstalled: Boolean = try {
            context.packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }

        if (isInstalled) {
            val launchParent = context.packageManager.getLaunchIntentForPackage(packageName)
            if (null != launchParent) {
                context.startActivity(launchParent)
                return
            }
        }

        // Also reached when an installed package has no launch Intent, so the store page is the
        // fallback in both cases.
        ActivityUtil.startActivity(context, AppUtil.getIntentForMarket(packageName))
    }
}
