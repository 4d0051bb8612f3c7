/*
 * Holds the common properties attached to tracking events. Each one defaults to a value taken when
 * the object is created: time in epoch seconds, current user id and type, lowercased device
 * language, platform and app version.
 */
package com.edmodo.app.track

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.util.DeviceUtil
import com.edmodo.library.core.AppCore
import com.edmodo.library.core.VersionUtil
import java.util.Locale

/**
 * Parcelable is implemented by hand, so the object can be put into a Bundle or Intent.
 */
data class DefaultTrackingProperties(
    val createAt: Long = System.currentTimeMillis() / 1000,
    val userId: Long = AppSession.getCurrentUserId(),
    val userType: String = User.getUserTypeString(AppSession.getCurrentUserType()),
    val locale: String = DeviceUtil.getDeviceLanguage(AppCore.getInstance()).lowercase(Locale.ENGLISH),
    val platform: String = "android",
    val appVersion: String = VersionUtil.getVersionName()
): Parcelable {

    /**
     * Fields are read in exactly the order writeToParcel writes them, and changing one order
     * without the other misreads every later field. The !! calls rely on the properties being
     * non-null when written.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(createAt)
        parcel.writeLong(userId)
        parcel.writeString(userType)
        parcel.writeString(locale)
        parcel.writeString(platform)
        parcel.writeString(appVersion)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DefaultTrackingProperties> {
        override fun createFromParcel(parcel: Parcel): DefaultTrackingProperties {
            return DefaultTrackingProperties(parcel)
        }

        override fun newArray(size: Int): Array<DefaultTrackingProperties?> {
            return arrayOfNulls(size)
        }
    }
}
