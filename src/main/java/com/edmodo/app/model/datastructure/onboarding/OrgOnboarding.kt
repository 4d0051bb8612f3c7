/*
 * Carries a user's org onboarding data (conflict email, activation status, optional enterprise
 * account) and decides from it whether org onboarding should be shown. The derived getters are
 * marked @JsonIgnore, so Jackson does not treat them as properties. For Parcel transport, the
 * enterprise account is written after an int presence flag, and createFromParcel reads it back in
 * the same order.
 */
package com.edmodo.app.model.datastructure.onboarding

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.LongIdentifiable
import com.edmodo.app.model.datastructure.recipients.User
import com.fasterxml.jackson.annotation.JsonIgnore

/**
 * Object representing information relating to Org Onboarding.
 */
data class OrgOnboarding(
    override val id: Long,
    val conflictEmail: String?,
    val activationStatus: String?,
    val enterpriseAccount: User.EnterpriseAccount?
) : Parcelable, LongIdentifiable {

    /**
     * Get the name of the enterprise account.
     *
     * @return The name of the enterprise account.
     */
    @get:JsonIgnore
    val enterpriseName: String?
        get() = enterpriseAccount?.name

    /**
     * True only when both strings are non-blank and the status is not "activated". For example, a
     * non-blank email with "pending" gives true, with "activated" gives false, and with a blank
     * status gives false.
     */
    @get:JsonIgnore
    val isDisplayOnboarding: Boolean
        get() = conflictEmail.isNullOrBlank().not() &&
                activationStatus.isNullOrBlank().not() &&
                ACTIVATED != activationStatus

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(conflictEmail)
        dest.writeString(activationStatus)
        // A 0 or 1 flag comes before the optional account, so the reader knows whether any account
        // bytes follow.
        if (enterpriseAccount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            enterpriseAccount.writeToParcel(dest, flags)
        }
    }

    companion object {

        private const val ACTIVATED = "activated"

        @JvmField
        val CREATOR = object : Parcelable.Creator<OrgOnboarding> {
            // A flag of 0 yields a null account. Otherwise the account is rebuilt from the bytes
            // that follow the flag, through its own CREATOR.
            override fun createFromParcel(`in`: Parcel): OrgOnboarding {
                return OrgOnboarding(
                    `in`.readLong(),
                    `in`.readString(),
                    `in`.readString(),
                    if (`in`.readInt() == 0) { null } else { User.EnterpriseAccount.CREATOR.createFromParcel(`in`) }
                )
            }

            override fun newArray(size: Int): Array<OrgOnboarding?> {
                return arrayOfNulls(size)
            }
        }

    }

}
