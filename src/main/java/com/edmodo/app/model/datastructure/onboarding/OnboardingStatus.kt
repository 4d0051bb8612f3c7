/*
 * Holds one user's onboarding state (id, chosen variant, its steps, the current step, and whether
 * onboarding should show) and moves it between Android components as a Parcel. writeToParcel
 * writes the fields in declaration order, and CREATOR.createFromParcel reads them back in that
 * same order to rebuild the object. Any new field must be added at the same position in both
 * methods, or every later field will be read from the wrong bytes.
 */
package com.edmodo.app.model.datastructure.onboarding

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.LongIdentifiable
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Represents the onboarding status of a specific user, with the corresponding onboarding variant and steps
 * (see [isDisplayOnboarding])
 */
data class OnboardingStatus(

    override val id: Long,
    val variant: String?,
    val variantNumber: Int,
    val variantSteps: List<String>?,
    val currentStep: String?,
    /**
     * Status of the User, whether they're onboarding or not
     *
     * @return true if the User is currently onboarding, false otherwise
     */
    @param:JsonProperty("display_onboarding") val isDisplayOnboarding: Boolean

) : Parcelable, LongIdentifiable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here is the only thing createFromParcel relies on, so it must stay the exact
     * mirror of the constructor argument order used there.
     */
    override fun writeToParcel(outParcel: Parcel, flags: Int) {
        outParcel.writeLong(id)
        outParcel.writeString(variant)
        outParcel.writeInt(variantNumber)
        // A null list is written as a marker, and createStringArrayList returns null for it, so a
        // null variantSteps survives the round trip.
        outParcel.writeStringList(variantSteps)
        outParcel.writeString(currentStep)
        // Parcel has no boolean write here, so the flag is stored as 1 or 0 and read back as true
        // for any non-zero value.
        outParcel.writeInt(if (isDisplayOnboarding) 1 else 0)
    }

    /**
     * Variant and step identifiers kept as shared constants; no method in this class compares
     * variant or currentStep against them.
     */
    companion object {
        const val VARIANT_ADMIN_REGISTRATION = "school_admin_registration_flow"
        const val VARIANT_BULK_UPLOAD_STUDENT_LOGIN_FLOW = "bulk_upload_student_login_flow"

        const val COMPLETE_PROFILE = "complete_profile"
        const val COMPLETE_PROFILE2 = "complete_profile2"
        const val UPLOAD_AVATAR = "upload_avatar"
        const val VERIFY_EMAIL = "verify_email"
        const val VERIFY_PHONE = "verify_phone_number"
        const val VERIFY_PARENT_EMAIL = "verify_parent_email"
        const val VERIFY_PARENT_PHONE = "verify_parent_phone"
        const val RESET_PASSWORD = "reset_password"
        const val HOME = "home"
        const val CONSENT_POLICIES = "consent_policies"
        const val ACCOUNT_SAFETY = "account_safety"
        const val BIRTH_DATE = "birth_date"
        const val STUDENT_NAMES = "student_names"
        const val INTENTION_PICKER = "intention_picker2"
        const val MOBILE_SSO_INPUT_FILED = "mobile_sso_input_field"

        @JvmField
        val CREATOR: Parcelable.Creator<OnboardingStatus> = object : Parcelable.Creator<OnboardingStatus> {

            override fun createFromParcel(source: Parcel): OnboardingStatus {
                return OnboardingStatus(
                    source.readLong(),
                    source.readString(),
                    source.readInt(),
                    source.createStringArrayList(),
                    source.readString(),
                    source.readInt() != 0
                )
            }

            // Returns an array of nulls for Parcel to fill in when it reads arrays of this type.
            override fun newArray(size: Int): Array<OnboardingStatus?> {
                return arrayOfNulls(size)
            }
        }

    }

}
