/*
 * Holds one account-recovery state that Jackson reads from JSON and that Android passes between
 * components as a Parcelable. The derived boolean getters compare status or selectedOption against
 * fixed strings, and steps flattens nextStepOptions into their step values. All of these getters
 * are marked JsonIgnore, so Jackson leaves them out when writing JSON. writeToParcel and
 * CREATOR.createFromParcel must use the same field order and the same presence flags. The nested
 * NextStepOption and CodeVerification types, and AccountRecoveryUser, each rely on their own
 * matching write and read pair.
 */
package com.edmodo.app.model.datastructure.auth

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnore

data class AccountRecovery(
    val id: String?,
    val identification: String?,
    val identificationType: String?,
    val status: String?,
    val nextStepOptions: List<NextStepOption?>?,
    val teachers: List<AccountRecoveryUser?>?,
    val parents: List<AccountRecoveryUser?>?,
    val codeVerification: CodeVerification?,
    val selectedOption: String?
) : Parcelable {

    /**
     * Keeps list positions and turns a null option into a null entry, so
     * [NextStepOption("text_me_code"), null] gives ["text_me_code", null]. A null nextStepOptions
     * gives an empty list rather than null.
     */
    @get:JsonIgnore
    val steps: List<String?>
        get() = nextStepOptions?.map { it?.step } ?: emptyList()

    /** @return true if the status reports a matched parent identity */
    @get:JsonIgnore
    val isMatchedParentIdentity: Boolean
        get() = status == "matched_parent_identity"

    /** @return true if the status reports a matched teacher identity */
    @get:JsonIgnore
    val isMatchedTeacherIdentity: Boolean
        get() = status == "matched_teacher_identity"

    @get:JsonIgnore
    val isMatchedStudentIdentity: Boolean
        get() = status == "matched_student_identity"

    /**
     * Either of the two accepted-selection statuses counts as true; any other status, including
     * null, gives false.
     */
    @get:JsonIgnore
    val isContactSelected: Boolean
        get() = (status == "selected_teacher_accepted"
                || status == "selected_parent_accepted")

    /**
     * Reads selectedOption rather than status, so it can be true together with any status value.
     */
    @get:JsonIgnore
    val isViaSmsCode: Boolean
        get() = selectedOption == "reset_via_sms_code"

    /**
     * Two different status strings both count as the emailed path.
     */
    @get:JsonIgnore
    val isPasswordEmailedToStudent: Boolean
        get() = (status == "password_instructions_emailed_to_student"
                || status == "email_scheduled")

    @get:JsonIgnore
    val isTextSent: Boolean
        get() = status == "text_sent"

    override fun describeContents(): Int = 0

    /**
     * Writes fields in constructor order. Each nullable list is written as a presence int (0 for
     * null, 1 for present), then its size, then each element as its own presence int followed by
     * that element's fields. For example, a two-element list whose second item is null writes 1,
     * 2, 1, the element's fields, then 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(identification)
        dest.writeString(identificationType)
        dest.writeString(status)
        if (nextStepOptions == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(nextStepOptions.size)
            for (o in nextStepOptions) {
                if (o == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    o.writeToParcel(dest, flags)
                }
            }
        }
        if (teachers == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(teachers.size)
            for (o in teachers) {
                if (o == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    o.writeToParcel(dest, flags)
                }
            }
        }
        if (parents == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(parents.size)
            for (o in parents) {
                if (o == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    o.writeToParcel(dest, flags)
                }
            }
        }
        // Uses the same presence flag as the lists but writes no size, since this is a single
        // object.
        if (codeVerification == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            codeVerification.writeToParcel(dest, flags)
        }
        // Written last, so createFromParcel must read it only after the verification object.
        dest.writeString(selectedOption)
    }

    /**
     * Wraps one step string; the steps getter reads it back from each option.
     */
    data class NextStepOption(
        val step: String?
    ) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(step)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<NextStepOption> = object : Parcelable.Creator<NextStepOption> {
                override fun createFromParcel(`in`: Parcel): NextStepOption {
                    return NextStepOption(`in`.readString())
                }

                override fun newArray(size: Int): Array<NextStepOption?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Parcels its two strings as payload then url, and createFromParcel reads them back in that
     * order through left-to-right argument evaluation.
     */
    data class CodeVerification(
        val payload: String?,
        val url: String?
    ) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(payload)
            dest.writeString(url)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<CodeVerification> = object : Parcelable.Creator<CodeVerification> {
                override fun createFromParcel(`in`: Parcel): CodeVerification {
                    return CodeVerification(`in`.readString(), `in`.readString())
                }

                override fun newArray(size: Int): Array<CodeVerification?> = arrayOfNulls(size)
            }
        }
    }

    companion object {

        const val STEP_CONTACT_MY_PARENT = "contact_my_parent"
        const val STEP_CONTACT_MY_TEACHER = "contact_my_teacher"
        const val STEP_EMAIL_ME_INSTRUCTION = "email_me_instructions"
        const val STEP_TEXT_ME_INSTRUCTIONS = "text_me_instructions"
        const val STEP_TEXT_ME_CODE = "text_me_code"
        const val STEP_RESEND_ME_CODE = "resend_me_code"

        /**
         * The recovery type ints are split across the companion, with 0 and 3 here and 2 and 1
         * after CREATOR; nothing inside this class reads them.
         */
        const val RECOVERY_TYPE_EMAIL = 0

        const val RECOVERY_TYPE_PARENT = 3

        @JvmField
        val CREATOR: Parcelable.Creator<AccountRecovery> = object : Parcelable.Creator<AccountRecovery> {
            // Depends on Kotlin evaluating arguments left to right, so the reads happen in the
            // order writeToParcel wrote them. For each list, the first readInt is the presence
            // flag and the second is the size. A size of 0 makes 1..0 empty and gives an empty
            // list. A size of 3 maps three times, and each pass reads its element flag before the
            // element.
            override fun createFromParcel(`in`: Parcel): AccountRecovery {
                return AccountRecovery(
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    if (`in`.readInt() == 0) null else (1..`in`.readInt())
                        .map { if (`in`.readInt() == 0) null else NextStepOption.CREATOR.createFromParcel(`in`) }
                        .toList(),
                    if (`in`.readInt() == 0) null else (1..`in`.readInt())
                        .map { if (`in`.readInt() == 0) null else AccountRecoveryUser.CREATOR.createFromParcel(`in`) }
                        .toList(),
                    if (`in`.readInt() == 0) null else (1..`in`.readInt())
                        .map { if (`in`.readInt() == 0) null else AccountRecoveryUser.CREATOR.createFromParcel(`in`) }
                        .toList(),
                    if (`in`.readInt() == 0) null else CodeVerification.CREATOR.createFromParcel(`in`),
                    `in`.readString()
                )
            }

            override fun newArray(size: Int): Array<AccountRecovery?> = arrayOfNulls(size)
        }

        const val RECOVERY_TYPE_TEACHER = 2

        const val RECOVERY_TYPE_TEXT = 1
    }
}
