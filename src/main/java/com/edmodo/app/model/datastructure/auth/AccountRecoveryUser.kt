/*
 * Carries one user entry from the teachers or parents lists of AccountRecovery, exposing its
 * avatars through UserAvatars.Simple. It is parcelled field by field, with writeToParcel and
 * CREATOR.createFromParcel sharing one fixed order and using a presence flag for avatars.
 */
package com.edmodo.app.model.datastructure.auth

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.recipients.UserAvatars
import com.fasterxml.jackson.annotation.JsonIgnore

data class AccountRecoveryUser(
    val id: Long,
    val title: String?,
    val name: String?,
    val school: String?,
    override val avatars: UserAvatars?,
    val subject: String?
) : Parcelable, UserAvatars.Simple {

    // =============================================================================================
    // Properties
    // =============================================================================================

    @get:JsonIgnore
    val schoolName: String?
        get() = school

    override fun describeContents(): Int = 0

    /**
     * id goes first through writeLong, so it is always present. The three strings follow, then the
     * avatars flag and its body, then subject.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(title)
        dest.writeString(name)
        dest.writeString(school)
        if (avatars == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            avatars.writeToParcel(dest, flags)
        }
        dest.writeString(subject)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AccountRecoveryUser> = object : Parcelable.Creator<AccountRecoveryUser> {
            // Reads in write order. A 0 flag leaves avatars null without calling
            // UserAvatars.CREATOR, so no avatar bytes are consumed and subject is still read from
            // the right position.
            override fun createFromParcel(`in`: Parcel): AccountRecoveryUser {
                return AccountRecoveryUser(
                    `in`.readLong(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    if (`in`.readInt() == 0) null else UserAvatars.CREATOR.createFromParcel(`in`),
                    `in`.readString()
                )
            }

            override fun newArray(size: Int): Array<AccountRecoveryUser?> {
                return arrayOfNulls(size)
            }
        }
    }
}
