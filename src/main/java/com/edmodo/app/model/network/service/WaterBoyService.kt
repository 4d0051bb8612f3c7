/*
 * Declares WaterBoy endpoints that register a device's FCM token, delete that registration by
 * device id, and record FCM events.
 */
package com.edmodo.app.model.network.service

import android.os.Build
import com.edmodo.app.application.env.AppProperties
import com.edmodo.library.core.VersionUtil
import com.edmodo.network.http.BareToken
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.DELETE
import com.edmodo.network.http.Guest
import com.edmodo.network.http.POST
import com.edmodo.network.http.Path

interface WaterBoyService {

    /**
     * By default, os is "Android-" followed by the OS release, appVersion comes from VersionUtil,
     * and mobileApp names the app type.
     */
    @POST(url = "/fcm_registrations")
    fun createFcmRegistration(@BodyField fcmToken: String,
                              @BodyField deviceId: String,
                              @BodyField os: String = "Android-${Build.VERSION.RELEASE}",
                              @BodyField appVersion: String = VersionUtil.fixedVersionName,
                              @BodyField mobileApp: String = when {
                                  // Any build other than the classroom app reports itself as
                                  // edmodo_parents.
                                  AppProperties.isClassroomApp -> "classroom"
                                  else -> "edmodo_parents"
                              }): String?

    @DELETE(url = "/fcm_registrations/{deviceId}")
    @Guest
    fun deleteFcmRegistrationByDeviceId(@Path deviceId: String, @BareToken token: String): String?

    @POST(url = "/fcm_events")
    fun createFcmEvent(@BodyField eventType: String,
                       @BodyField deliveryId: String,
                       @BodyField deviceId: String): String?
}
