/*
 * True when the device runs Android P (API 28) or later.
 */
package com.edmodo.app.util

import android.os.Build
import kotlin.jvm.JvmStatic

object SdkVersionUtil {
    @JvmStatic
    @get:JvmName("isEqualsOrLaterPValue")
    val isEqualsOrLaterP: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P

    @JvmStatic
    fun isEqualsOrLaterP(): Boolean = isEqualsOrLaterP
}
