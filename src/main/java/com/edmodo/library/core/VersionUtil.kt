/*
 * Reads the app's own version name and code from the package manager on every access, with no
 * caching. A failed lookup is logged and yields an empty name and a code of -1. fixedVersionName
 * builds a dotted version from the code when the name holds anything other than digits and dots.
 */
package com.edmodo.library.core

import android.content.pm.PackageInfo
import android.content.pm.PackageManager

object VersionUtil {
    /**
     * Queried anew on each get, with flags 0 so no extra package details are requested.
     */
    private val packageInfo: PackageInfo?
        get() {
            return try {
                val context = AppCore.instance
                val packageName = context.packageName
                context.packageManager.getPackageInfo(
                    packageName,
                    0
                )
            } catch (e: PackageManager.NameNotFoundException) {
                LogUtil.e(e)
                null
            }
        }

    @JvmStatic
    @get:JvmName("versionNameValue")
    val versionName: String
        get() {
            val packageInfo = packageInfo
            return packageInfo?.versionName ?: ""
        }

    @get:JvmName("fixedVersionNameValue")
    val fixedVersionName: String
        get() = versionName.let {
            if (!it.matches("[\\d.]+".toRegex())) {
                // The code 1234567 gives 12, then 34, then 5+1, so "12.34.6". A failed lookup's -1
                // gives "0.0.1".
                val versionCode = versionCode
                "${versionCode / 100000}.${(versionCode % 100000) / 1000}.${(versionCode % 1000) / 100 + 1}"
            } else {
                it
            }
        }

    @JvmStatic
    @get:JvmName("versionCodeValue")
    val versionCode: Int
        get() {
            val packageInfo = packageInfo
            return packageInfo?.versionCode ?: -1
        }

    /**
     * Function forms of versionName and versionCode.
     */
    @JvmStatic
    fun getVersionName(): String = versionName

    @JvmStatic
    fun getVersionCode(): Int = versionCode

    @JvmStatic
    fun getFixedVersionName(): String = fixedVersionName
}
