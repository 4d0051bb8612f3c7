/*
 * Adds debug-only StrictMode logging and a background check that the user is logged in, for
 * activities not marked @Guest.
 */
package com.edmodo.app.base.activity

import android.os.Bundle
import android.os.StrictMode
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.base.ActivityExtension
import com.edmodo.library.core.ExceptionLogUtil
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.launchIO
import com.edmodo.network.http.Guest

abstract class InternalCheckSessionActivity : InternalCheckBundleActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        if (LogUtil.isDebugEnabled) {
            // In debug builds, disk reads and writes on the thread running onCreate are logged,
            // not blocked.
            val threadPolicy = StrictMode.ThreadPolicy.Builder()
                .detectDiskReads()
                .detectDiskWrites()
                .penaltyLog()
                .build()
            StrictMode.setThreadPolicy(threadPolicy)
        }
        super.onCreate(savedInstanceState)
        launchIO(this@InternalCheckSessionActivity) {
            // Reports when the refresh token, a positive user id or a non-zero user type is
            // missing, unless the activity class carries @Guest. It only logs and never finishes
            // the activity.
            if ((!AppSession.hasRefreshToken() ||
                AppSession.getCurrentUserId() <= 0 ||
                AppSession.getCurrentUserType() == 0) && ActivityExtension.getActivity(this@InternalCheckSessionActivity).javaClass.getAnnotation(Guest::class.java) == null
            ) {
                ExceptionLogUtil.log(IllegalStateException(
                    ActivityExtension.getActivity(this@InternalCheckSessionActivity).javaClass.name + " cannot be used without login and @Guest"))
            }
        }
    }
}
