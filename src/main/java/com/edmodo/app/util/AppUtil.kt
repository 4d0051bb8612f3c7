/*
 * Provides package-manager helpers: an installed-package check, an intent that opens an app's
 * store page, and a generic file-picker intent. All of them go through AppCore.instance for the
 * PackageManager or for string resources.
 */
package com.edmodo.app.util

import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import com.edmodo.app.R
import com.edmodo.library.core.AppCore
import com.edmodo.library.core.getStringById

object AppUtil {

    /**
     * Returns whether [packageName] is installed.
     */
    @JvmStatic
    fun checkPackInfo(packageName: String): Boolean {
        // getPackageInfo throws for a missing package, so a not-installed app returns false here.
        // A found package returns true.
        val packageInfo = try {
            AppCore.instance.packageManager.getPackageInfo(packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            return false
        }

        return packageInfo != null
    }

    /** Returns an intent to view [packageName] in its app market, pinned to the Play Store when that is the only match. */
    @JvmStatic
    fun getIntentForMarket(packageName: String): Intent {
        // The package name is inserted into a store URL format string, using Amazon's format on
        // Kindle devices and the Android market format elsewhere.
        val url = if (DeviceUtil.isAmazonKindle())
            AppCore.getStringById(R.string.amazon_market_url, packageName)
        else
            AppCore.getStringById(R.string.android_market_url, packageName)

        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))

        try {
            val packageManager = AppCore.instance.packageManager
            val matches = packageManager.queryIntentActivities(intent, 0) as List<ResolveInfo>
            // Only the com.android.vending activities are counted. If exactly one remains, the
            // intent is bound to it. Zero or several leave the intent unbound, so the system
            // resolves it.
            matches.filter { it?.activityInfo != null && it.activityInfo.name != null }
                    .filter { "com.android.vending" == it.activityInfo.packageName }
                    .apply { if (size == 1) first().run {activityInfo.run { intent.setClassName(this.packageName, name) }} }
        } catch (e: Exception) {
        }

        return intent
    }

    @JvmStatic
    fun getFilePickerIntent(): Intent {
        // With OPENABLE and the wildcard type, the picker offers any file that can be opened as a
        // stream.
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "*/*"
        return intent
    }
}
