/*
 * Models a user account that Jackson builds from JSON and that is passed between Android
 * components as a Parcelable. Derived properties such as name, formalName, avatarUrl and the
 * admin-rights lookups compute display and lookup values from the constructor fields on every
 * read. writeToParcel flattens the object into a Parcel, and the nested Creator rebuilds it by
 * reading every value back in exactly the order it was written. The nested SchoolVerification,
 * EnterpriseFeatures, EnterpriseAccount and ChildEnterPriseFeature types use the same write/read
 * pairing, and User embeds them behind a leading 1/0 presence flag. The type-code conversions in
 * the companion hand off to UserType.
 *
 * Copies the signed-in user's fields into SharedPref, one key per field, and first sends the user
 * id and type string to Firebase as user properties. saveCurrentUserProfile stores the full
 * record, including nested school, district and SSO data. saveCurrentUser stores a smaller set,
 * taking school and district only from flat id and name fields. Both use the private helpers for
 * the enterprise account and features, which write a fallback value for every key when the object
 * is absent. A null receiver makes either function return without writing anything.
 */
package com.edmodo.app.model.datastructure.recipients

import android.os.Parcel
import android.os.Parcelable

import com.edmodo.app.analytics.Firebase
import com.edmodo.app.model.datastructure.District
import com.edmodo.app.model.datastructure.LongIdentifiable
import com.edmodo.app.model.datastructure.School
import com.edmodo.app.model.datastructure.profile.CareerGoal
import com.edmodo.app.model.datastructure.profile.ClassSchedule
import com.edmodo.app.model.datastructure.profile.Education
import com.edmodo.app.model.datastructure.profile.EnterpriseAccountPermission
import com.edmodo.app.model.datastructure.profile.LearningStyle
import com.edmodo.app.model.pref.*
import com.edmodo.app.util.NameUtil
import com.edmodo.app.util.UserTitleUtil
import com.edmodo.library.core.JsonUtil
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

import java.util.TimeZone

/**
 * Some constructor defaults depend on earlier parameters. id falls back to recipientId,
 * userTypeString falls back to type, and anonymousUserType is computed from the four conference
 * flags. For example, a caller that passes only recipientId = 42 gets id = 42, a null
 * userTypeString and a null anonymousUserType. Because anonymousUserType is a var, it can drift
 * from the flags after construction, which is why the parcel stores it on its own.
 */
@JsonDeserialize
data class User(
    val abTestPlacements: ABTestPlacements? = null,
    val recipientId: Long,
    override val id: Long = recipientId,
    private val type: String? = null,
    @JsonProperty("user_type") override val userTypeString: String? = type,
    val locale: String? = null,
    val countryId: String? = null,
    val username: String? = null,
    val userTitle: String? = null,
    val title: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    override val avatars: UserAvatars? = null,
    val email: String? = null,
    val parentEmail: String? = null,
    val secondaryEmail: String? = null,
    val vanity: String? = null,
    @JsonProperty("display_onboarding") val isDisplayOnboarding: Boolean = false,
    val representativeUserType: String? = null,
    @JsonProperty("email_verified") val isEmailVerified: Boolean = false,
    @JsonProperty("parent_email_verified") val isParentEmailVerified: Boolean = false,
    @JsonProperty("secondary_email_verified") val isSecondaryEmailVerified: Boolean = false,
    @JsonProperty("sync_enabled") val isSyncEnabled: Boolean = false,
    val timeZone: String? = null,
    val startLevel: String? = null,
    val endLevel: String? = null,
    val createdAt: String? = null,
    val unreadChatMessages: Int = 0,
    val dateOfBirth: String? = null,
    val statusOfSchoolVerification: List<SchoolVerification?>? = null,
    override val school: School? = null,
    val district: District? = null,
    @JsonProperty("verified_institution_member") val isVerifiedInstitutionMember: Boolean = false,
    val adminRights: UserAdminRights? = null,
    val location: String? = null,
    val parentCode: String? = null,
    val learningStyle: LearningStyle? = null,
    val career: CareerGoal? = null,
    private val bettUser: Boolean = false,
    private val fetcUser: Boolean = false,
    private val tceaUser: Boolean = false,
    private val cueUser: Boolean = false,
    var anonymousUserType: String? = getAnonymousUserType(bettUser, fetcUser, tceaUser, cueUser),
    val userCountry: String? = null,
    val classSchedules: List<ClassSchedule?>? = null,
    val about: String? = null,
    val educationProfiles: List<Education?>? = null,
    @JsonProperty("viewing_allowed") val isViewingAllowed: Boolean = false,
    val enterpriseFeatures: EnterpriseFeatures? = null,
    val enterpriseAccount: EnterpriseAccount? = null,
    val enterpriseAccountId: Long = 0,
    val joinSchoolRequestStatus: String? = null,
    val allAdminRights: List<AdminRight?>? = null,
    val childrenEnterpriseFeatures: List<ChildEnterPriseFeature?>? = null,
    val ssoInfo: SsoInfo? = null,
    @JsonProperty("school_name") val schoolNameDirect: String? = null,
    val ianaTimeZone: String? = null
) : UserType, UserAvatars.Simple, School.Simple, BaseRecipient, LongIdentifiable, Parcelable {
    @JsonIgnore
    fun getFormalName() = formalName


    // Integer user-type codes; the STRING_TYPE_* constants below are listed in the same order.
    companion object {
        const val TYPE_UNKNOWN: Int = 0
        const val TYPE_TEACHER: Int = 1
        const val TYPE_STUDENT: Int = 2
        const val TYPE_PARENT: Int = 3
        const val TYPE_SCHOOL_ADMIN: Int = 4
        const val TYPE_DISTRICT_ADMIN: Int = 5
        const val TYPE_ADMINISTRATOR: Int = 6
        const val TYPE_PUBLISHER: Int = 7

        const val STRING_TYPE_UNKNOWN: String = "unknown"
        const val STRING_TYPE_TEACHER: String = "teacher"
        const val STRING_TYPE_STUDENT: String = "student"
        const val STRING_TYPE_PARENT: String = "parent"
        const val STRING_TYPE_SCHOOL_ADMIN: String = "school_admin"
        const val STRING_TYPE_DISTRICT_ADMIN: String = "district_admin"
        const val STRING_TYPE_ADMINISTRATOR: String = "administrator"
        const val STRING_TYPE_PUBLISHER: String = "publisher"

        /**
         * These are the values getAnonymousUserType can assign to anonymousUserType, one for each
         * private conference flag.
         */
        const val ANONYMOUS_TYPE_BETT: String = "bett"
        const val ANONYMOUS_TYPE_FETC: String = "fetc"
        const val ANONYMOUS_TYPE_TCEA: String = "tcea"
        const val ANONYMOUS_TYPE_CUE: String = "cue"

        @JvmField val CREATOR: Parcelable.Creator<User> = Creator()

        /**
         * This and the next two functions are static wrappers, so Java callers can reach the
         * UserType conversions without an instance; the mapping itself lives in UserType.
         */
        @JvmStatic
        fun getUserTypeInt(userTypeString: String?): Int = UserType.getUserTypeInt(userTypeString)

        @JvmStatic
        fun getUserTypeLocalizedString(userType: Int): String =
            UserType.getUserTypeLocalizedString(userType)

        @JvmStatic
        fun getUserTypeString(userType: Int): String =
            UserType.getUserTypeString(userType)

        // The first conference flag that is set decides the anonymous user type.
        private fun getAnonymousUserType(
            bettUser: Boolean,
            fetcUser: Boolean,
            tceaUser: Boolean,
            cueUser: Boolean
        ): String? = when {
            // For example, bettUser = false, fetcUser = true and cueUser = true yields fetc, and
            // all four flags false yields null.
            bettUser -> ANONYMOUS_TYPE_BETT
            fetcUser -> ANONYMOUS_TYPE_FETC
            tceaUser -> ANONYMOUS_TYPE_TCEA
            cueUser -> ANONYMOUS_TYPE_CUE
            else -> null
        }
    }

    // recipientId is fixed at 0 while id takes the given value, so the default that copies
    // recipientId into id does not apply here. anonymousUserType comes out null because every
    // conference flag keeps its false default. The avatars are built from the two URL arguments.
    constructor(id: Long, firstName: String?, lastName: String?, smallAvatar: String?, largeAvatar: String?) :
        this(recipientId = 0L, id = id, firstName = firstName, lastName = lastName, avatars = UserAvatars(smallAvatar, largeAvatar))

    // Returns 0 for every user, whatever userTypeString holds; @JsonIgnore keeps the getter out of
    // Jackson serialization.
    @get:JsonIgnore
    override val recipientType: Int get() {
        return 0
    }

    // The @get:JsonIgnore on this and the derived properties that follow stops Jackson from
    // writing them as extra JSON fields. Each one is recomputed from the constructor fields on
    // every access.
    @get:JsonIgnore
    @get:JvmName("formalNameProp") val formalName: String
        get() {
            // Needs both userTitle and lastName to be non-empty. The title goes through
            // UserTitleUtil.toDisplay and is joined to the last name with one space, leaving out
            // the first name. With only one of the two present, the result falls back to the full
            // name.
            return if (!userTitle.isNullOrEmpty() && !lastName.isNullOrEmpty()) {
                "${UserTitleUtil.toDisplay(userTitle)} $lastName"
            } else {
                name
            }
        }

    // Builds the full display name from an optional title prefix, the two name parts in an order
    // chosen by NameUtil, and a username fallback. Unlike formalName, the title is appended as
    // stored, without UserTitleUtil, and followed by a period.
    @get:JsonIgnore
    override val name: String
        get() {
            // Each part is appended with a trailing space, and the result is trimmed once at the
            // end. Example: userTitle Mr, firstName Ann and lastName Lee build "Mr. Ann Lee " and
            // return "Mr. Ann Lee".
            val fullName = StringBuilder()

            if (!userTitle.isNullOrEmpty()) {
                fullName.append(userTitle).append(". ")
            }

            // Chinese and Thai names put the last name first.
            if (NameUtil.isChineseOrThaiUsername(lastName)) {
                // Only lastName is passed to NameUtil, so the order depends on the last name
                // alone. When NameUtil accepts it, lastName L and firstName F produce "L F"
                // instead of "F L".
                if (!lastName.isNullOrEmpty()) {
                    fullName.append(lastName).append(" ")
                }

                if (!firstName.isNullOrEmpty()) {
                    fullName.append(firstName).append(" ")
                }
            } else {
                if (!firstName.isNullOrEmpty()) {
                    fullName.append(firstName).append(" ")
                }

                if (!lastName.isNullOrEmpty()) {
                    fullName.append(lastName).append(" ")
                }
            }

            // Username is only a fallback, appended after any title when both name parts are null
            // or empty. A titled user with no names therefore gives something like "Dr. jdoe".
            if (firstName.isNullOrEmpty() && lastName.isNullOrEmpty()) {
                fullName.append(username)
            }
            return fullName.toString().trim()
        }

    // 0 stands for "no district"; this property has no null state.
    @get:JsonIgnore
    val districtId: Long
        get() = district?.id ?: 0

    @get:JsonIgnore
    val districtName: String?
        get() = district?.name

    // java.util.TimeZone.getTimeZone returns GMT for an ID it does not recognise. This therefore
    // yields the zone's ID for a known zone and GMT for an unknown string, and null only when
    // timeZone is null. ianaTimeZone is not consulted here.
    @get:JsonIgnore
    val timeZoneId: String?
        get() = timeZone?.let { TimeZone.getTimeZone(it).id }

    @get:JsonIgnore
    val adminRightsInstitution: String?
        get() = adminRights?.institution

    // Reads the institution type from the first entry of allAdminRights, whereas
    // adminRightsInstitution above reads the single adminRights object. The two sources are
    // independent, and later list entries are ignored.
    @get:JsonIgnore
    val adminRightsInstitutionType: String?
        get() = allAdminRights?.firstOrNull()?.institutionType

    // Returns -1 when allAdminRights is null, empty, or starts with a null element. Unlike
    // districtId, the "absent" value here is -1 and not 0.
    @get:JsonIgnore
    val adminRightsInstitutionRefId: Long
        get() = allAdminRights?.firstOrNull()?.institutionRefId ?: -1L

    // Only the first verification record is consulted; getOrNull(0) returns null on an empty list
    // instead of throwing.
    @get:JsonIgnore
    val schoolVerificationStatus: String?
        get() = statusOfSchoolVerification?.getOrNull(0)?.status

    // True when either SSO provider entry is present; a null ssoInfo makes both checks null and
    // gives false.
    @get:JsonIgnore
    val isSsoUser: Boolean
        get() = ssoInfo?.google != null || ssoInfo?.office != null

    // Prefers the large avatar and falls back to the small one; the result is null only when
    // avatars is null or both URLs are null.
    @get:JsonIgnore
    val avatarUrl: String?
        get() = avatars?.large ?: avatars?.small

    // The three fields are parcelled in a fixed order (districtId, schoolId, status), and
    // createFromParcel reads them back in that order. Changing one side without the other
    // misaligns every later field of the enclosing User parcel.
    data class SchoolVerification(
        val districtId: Long,
        val schoolId: Long,
        val status: String?
    ) : Parcelable {
        companion object {
            @JvmField
            val CREATOR = object: Parcelable.Creator<SchoolVerification> {
                override fun createFromParcel(parcel: Parcel): SchoolVerification {
                    return SchoolVerification(
                        parcel.readLong(),
                        parcel.readLong(),
                        parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<SchoolVerification?> {
                    return arrayOfNulls(size)
                }

            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(districtId)
            parcel.writeLong(schoolId)
            parcel.writeString(status)
        }
    }

    // Each flag is stored as an int, 1 for true and 0 for false, and read back with != 0, so any
    // non-zero int becomes true. The seven positional reads in createFromParcel must match the
    // seven writes in writeToParcel one for one.
    data class EnterpriseFeatures(
        val liveClass: Boolean,
        val zoom: Boolean,
        val teams: Boolean,
        val licensedZoom: Boolean,
        val announcement: Boolean,
        val privateDiscover: Boolean,
        val groupFoldersSearch: Boolean
    ) : Parcelable {
        companion object {
            @JvmField
            val CREATOR = object: Parcelable.Creator<EnterpriseFeatures> {
                override fun createFromParcel(parcel: Parcel): EnterpriseFeatures {
                    return EnterpriseFeatures(
                            parcel.readInt() != 0,
                            parcel.readInt() != 0,
                            parcel.readInt() != 0,
                            parcel.readInt() != 0,
                            parcel.readInt() != 0,
                            parcel.readInt() != 0,
                            parcel.readInt() != 0
                    )
                }

                override fun newArray(size: Int): Array<EnterpriseFeatures?> {
                    return arrayOfNulls(size)
                }

            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(if (liveClass) 1 else 0)
            parcel.writeInt(if (zoom) 1 else 0)
            parcel.writeInt(if (teams) 1 else 0)
            parcel.writeInt(if (licensedZoom) 1 else 0)
            parcel.writeInt(if (announcement) 1 else 0)
            parcel.writeInt(if (privateDiscover) 1 else 0)
            parcel.writeInt(if (groupFoldersSearch) 1 else 0)
        }
    }

    // Nullable collection and object fields are written with a leading int: 0 for null, or 1
    // followed by the payload. For the permission list, the payload is the size and then a 1/0
    // flag per element, so null elements survive the round trip.
    data class EnterpriseAccount(
        override val id: Long,
        val name: String?,
        val code: String?,
        val enterpriseAccountPermission: List<EnterpriseAccountPermission?>?,
        override val avatars: UserAvatars?,
        val country: String?,
        val communityName: String?,
        val countryId: String? = null
    ) : Parcelable, LongIdentifiable, UserAvatars.Simple {
        companion object {

            const val EG_MOE = "egmoe"

            @JvmField
            val CREATOR = object : Parcelable.Creator<EnterpriseAccount> {
                override fun createFromParcel(parcel: Parcel): EnterpriseAccount {
                    // The presence flag is read first, and the size is read inside the range
                    // expression. This matches the write order of flag, then size, then elements.
                    return EnterpriseAccount(
                            parcel.readLong(),
                            parcel.readString(),
                            parcel.readString(),
                            if (parcel.readInt() != 0) (0 until parcel.readInt()).map {
                                if (parcel.readInt() != 0) EnterpriseAccountPermission.CREATOR.createFromParcel(parcel) else null
                            } else null,
                            if (parcel.readInt() != 0) UserAvatars.CREATOR.createFromParcel(parcel) else null,
                            parcel.readString(),
                            parcel.readString(),
                            parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<EnterpriseAccount?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(id)
            parcel.writeString(name)
            parcel.writeString(code)
            if (enterpriseAccountPermission != null) {
                parcel.writeInt(1)
                parcel.writeInt(enterpriseAccountPermission.size)
                enterpriseAccountPermission.forEach {
                    if (it != null) {
                        parcel.writeInt(1)
                        it.writeToParcel(parcel, flags)
                    } else {
                        parcel.writeInt(0)
                    }
                }
            } else {
                parcel.writeInt(0)
            }
            if (avatars != null) {
                parcel.writeInt(1)
                avatars.writeToParcel(parcel, flags)
            } else {
                parcel.writeInt(0)
            }
            parcel.writeString(country)
            parcel.writeString(communityName)
            parcel.writeString(countryId)
        }
    }

    // The features object is optional: a 0 flag means null, and a 1 is followed by the
    // EnterpriseFeatures encoding of seven ints.
    data class ChildEnterPriseFeature(
        val enterpriseAccountId: Long,
        val features: EnterpriseFeatures?
    ) : Parcelable {
        companion object {
            @JvmField
            val CREATOR = object: Parcelable.Creator<ChildEnterPriseFeature> {
                override fun createFromParcel(parcel: Parcel): ChildEnterPriseFeature {
                    // The long is read before the flag because writeToParcel writes
                    // enterpriseAccountId first.
                    return ChildEnterPriseFeature(
                            parcel.readLong(),
                            if (parcel.readInt() != 0) EnterpriseFeatures.CREATOR.createFromParcel(parcel) else null
                    )
                }

                override fun newArray(size: Int): Array<ChildEnterPriseFeature?> {
                    return arrayOfNulls(size)
                }

            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(enterpriseAccountId)
            if (features != null) {
                parcel.writeInt(1)
                features.writeToParcel(parcel, flags)
            } else {
                parcel.writeInt(0)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    // Writes every constructor parameter, including the private type and conference flags, in
    // exactly the order Creator.createFromParcel reads them. A new field must be added at the same
    // position on both sides. Otherwise every later read shifts and produces wrong values or an
    // exception.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Optional objects get a 1/0 presence flag before their payload. The same pattern repeats
        // for avatars, school, district, adminRights, learningStyle, career and the other nullable
        // objects below.
        if (abTestPlacements != null) {
            parcel.writeInt(1)
            abTestPlacements.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeLong(recipientId)
        // id is written separately from recipientId because the two can differ, as with the
        // secondary constructor, where recipientId is 0.
        parcel.writeLong(id)
        // Both the private type and userTypeString are written, so the rebuilt object keeps each
        // value and does not recompute userTypeString from type.
        parcel.writeString(type)
        parcel.writeString(userTypeString)
        parcel.writeString(locale)
        parcel.writeString(countryId)
        parcel.writeString(username)
        parcel.writeString(userTitle)
        parcel.writeString(title)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        if (avatars != null) {
            parcel.writeInt(1)
            avatars.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(email)
        parcel.writeString(parentEmail)
        parcel.writeString(secondaryEmail)
        parcel.writeString(vanity)
        // Booleans are written as 1 or 0, and Creator turns them back with != 0.
        parcel.writeInt(if (isDisplayOnboarding) 1 else 0)
        parcel.writeString(representativeUserType)
        parcel.writeInt(if (isEmailVerified) 1 else 0)
        parcel.writeInt(if (isParentEmailVerified) 1 else 0)
        parcel.writeInt(if (isSecondaryEmailVerified) 1 else 0)
        parcel.writeInt(if (isSyncEnabled) 1 else 0)
        parcel.writeString(timeZone)
        parcel.writeString(startLevel)
        parcel.writeString(endLevel)
        parcel.writeString(createdAt)
        parcel.writeInt(unreadChatMessages)
        parcel.writeString(dateOfBirth)
        // Lists are written as a flag, the size, then one flag per element. For example, two
        // entries where the second is null are written as 1, 2, 1, the first entry's fields, 0. A
        // null list is just 0.
        if (statusOfSchoolVerification != null) {
            parcel.writeInt(1)
            parcel.writeInt(statusOfSchoolVerification.size)
            statusOfSchoolVerification.forEach {
                if (it != null) {
                    parcel.writeInt(1)
                    it.writeToParcel(parcel, flags)
                } else {
                    parcel.writeInt(0)
                }
            }
        } else {
            parcel.writeInt(0)
        }
        if (school != null) {
            parcel.writeInt(1)
            school.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
        if (district != null) {
            parcel.writeInt(1)
            district.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(if (isVerifiedInstitutionMember) 1 else 0)
        if (adminRights != null) {
            parcel.writeInt(1)
            adminRights.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(location)
        parcel.writeString(parentCode)
        if (learningStyle != null) {
            parcel.writeInt(1)
            learningStyle.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
        if (career != null) {
            parcel.writeInt(1)
            career.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
        // The raw conference flags are kept so the restored object has the same private values; a
        // data class compares every primary-constructor property, private ones included, in
        // equals.
        parcel.writeInt(if (bettUser) 1 else 0)
        parcel.writeInt(if (fetcUser) 1 else 0)
        parcel.writeInt(if (tceaUser) 1 else 0)
        parcel.writeInt(if (cueUser) 1 else 0)
        // anonymousUserType is written as its current value and not recomputed, because it is a
        // var that may have been reassigned. Creator passes it explicitly, which skips the default
        // derived from the flags.
        parcel.writeString(anonymousUserType)
        parcel.writeString(userCountry)
        if (classSchedules != null) {
            parcel.writeInt(1)
            parcel.writeInt(classSchedules.size)
            classSchedules.forEach {
                if (it != null) {
                    parcel.writeInt(1)
                    it.writeToParcel(parcel, flags)
                } else {
                    parcel.writeInt(0)
                }
            }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(about)
        if (educationProfiles != null) {
            parcel.writeInt(1)
            parcel.writeInt(educationProfiles.size)
            educationProfiles.forEach {
                if (it != null) {
                    parcel.writeInt(1)
                    it.writeToParcel(parcel, flags)
                } else {
                    parcel.writeInt(0)
                }
            }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(if (isViewingAllowed) 1 else 0)
        if (enterpriseFeatures != null) {
            parcel.writeInt(1)
            enterpriseFeatures.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
        if (enterpriseAccount != null) {
            parcel.writeInt(1)
            enterpriseAccount.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
        // enterpriseAccountId is a plain long, written even when enterpriseAccount is null; the
        // two are stored independently.
        parcel.writeLong(enterpriseAccountId)
        parcel.writeString(joinSchoolRequestStatus)
        if (allAdminRights != null) {
            parcel.writeInt(1)
            parcel.writeInt(allAdminRights.size)
            allAdminRights.forEach {
                if (it != null) {
                    parcel.writeInt(1)
                    it.writeToParcel(parcel, flags)
                } else {
                    parcel.writeInt(0)
                }
            }
        } else {
            parcel.writeInt(0)
        }
        if (childrenEnterpriseFeatures != null) {
            parcel.writeInt(1)
            parcel.writeInt(childrenEnterpriseFeatures.size)
            childrenEnterpriseFeatures.forEach {
                if (it != null) {
                    parcel.writeInt(1)
                    it.writeToParcel(parcel, flags)
                } else {
                    parcel.writeInt(0)
                }
            }
        } else {
            parcel.writeInt(0)
        }

        if (ssoInfo != null) {
            parcel.writeInt(1)
            ssoInfo.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
        // These two strings are the last values in the stream. A field appended after them must
        // also be read last in createFromParcel.
        parcel.writeString(schoolNameDirect)
        parcel.writeString(ianaTimeZone)
    }

    // Rebuilds a User by passing every value as a named argument. Kotlin evaluates named arguments
    // left to right in the order they appear at the call site, which keeps these reads in step
    // with writeToParcel.
    class Creator : Parcelable.Creator<User> {
        override fun createFromParcel(parcel: Parcel): User {
            // recipientId and id are both read explicitly, so the default that copies recipientId
            // into id is never used on restore.
            return User(
                    abTestPlacements = if (parcel.readInt() != 0) ABTestPlacements.CREATOR.createFromParcel(parcel) else null,
                    recipientId = parcel.readLong(),
                    id = parcel.readLong(),
                    type = parcel.readString(),
                    userTypeString = parcel.readString(),
                    locale = parcel.readString(),
                    countryId = parcel.readString(),
                    username = parcel.readString(),
                    userTitle = parcel.readString(),
                    title = parcel.readString(),
                    firstName = parcel.readString(),
                    lastName = parcel.readString(),
                    avatars = if (parcel.readInt() != 0) UserAvatars.CREATOR.createFromParcel(parcel) else null,
                    email = parcel.readString(),
                    parentEmail = parcel.readString(),
                    secondaryEmail = parcel.readString(),
                    vanity = parcel.readString(),
                    isDisplayOnboarding = parcel.readInt() != 0,
                    representativeUserType = parcel.readString(),
                    isEmailVerified = parcel.readInt() != 0,
                    isParentEmailVerified = parcel.readInt() != 0,
                    isSecondaryEmailVerified = parcel.readInt() != 0,
                    isSyncEnabled = parcel.readInt() != 0,
                    timeZone = parcel.readString(),
                    startLevel = parcel.readString(),
                    endLevel = parcel.readString(),
                    createdAt = parcel.readString(),
                    unreadChatMessages = parcel.readInt(),
                    dateOfBirth = parcel.readString(),
                    statusOfSchoolVerification = if (parcel.readInt() != 0) (0 until parcel.readInt()).map {
                        // In each list branch, the outer readInt is the presence flag, the range's
                        // readInt is the size, and each map step reads one element flag. A size of
                        // 0 reads no elements and yields an empty list, not null.
                        if (parcel.readInt() != 0) SchoolVerification.CREATOR.createFromParcel(parcel) else null
                    } else null,
                    school = if (parcel.readInt() != 0) School.CREATOR.createFromParcel(parcel) else null,
                    district = if (parcel.readInt() != 0) District.CREATOR.createFromParcel(parcel) else null,
                    isVerifiedInstitutionMember = parcel.readInt() != 0,
                    adminRights = if (parcel.readInt() != 0) UserAdminRights.CREATOR.createFromParcel(parcel) else null,
                    location = parcel.readString(),
                    parentCode = parcel.readString(),
                    learningStyle = if (parcel.readInt() != 0) LearningStyle.CREATOR.createFromParcel(parcel) else null,
                    career = if (parcel.readInt() != 0) CareerGoal.CREATOR.createFromParcel(parcel) else null,
                    bettUser = parcel.readInt() != 0,
                    fetcUser = parcel.readInt() != 0,
                    tceaUser = parcel.readInt() != 0,
                    cueUser = parcel.readInt() != 0,
                    anonymousUserType = parcel.readString(),
                    userCountry = parcel.readString(),
                    classSchedules = if (parcel.readInt() != 0) (0 until parcel.readInt()).map {
                        if (parcel.readInt() != 0) ClassSchedule.CREATOR.createFromParcel(parcel) else null
                    } else null,
                    about = parcel.readString(),
                    educationProfiles = if (parcel.readInt() != 0) (0 until parcel.readInt()).map {
                        if (parcel.readInt() != 0) Education.CREATOR.createFromParcel(parcel) else null
                    } else null,
                    isViewingAllowed = parcel.readInt() != 0,
                    enterpriseFeatures = if (parcel.readInt() != 0) EnterpriseFeatures.CREATOR.createFromParcel(parcel) else null,
                    enterpriseAccount = if (parcel.readInt() != 0) EnterpriseAccount.CREATOR.createFromParcel(parcel) else null,
                    enterpriseAccountId = parcel.readLong(),
                    joinSchoolRequestStatus = parcel.readString(),
                    allAdminRights = if (parcel.readInt() != 0) (0 until parcel.readInt()).map {
                        if (parcel.readInt() != 0) AdminRight.CREATOR.createFromParcel(parcel) else null
                    } else null,
                    childrenEnterpriseFeatures = if (parcel.readInt() != 0) (0 until parcel.readInt()).map {
                        if (parcel.readInt() != 0) ChildEnterPriseFeature.CREATOR.createFromParcel(parcel) else null
                    } else null,
                    ssoInfo = if (parcel.readInt() != 0) SsoInfo.CREATOR.createFromParcel(parcel) else null,
                    schoolNameDirect = parcel.readString(),
                    ianaTimeZone = parcel.readString()
            )
        }

        /**
         * Parcelable.Creator requires this for typed arrays; every slot starts out null.
         */
        override fun newArray(size: Int): Array<User?> {
            return arrayOfNulls(size)
        }
    }
}

/** Saves the full user profile to shared preferences */
fun User?.saveCurrentUserProfile() {
    // When the receiver is null, nothing is sent to Firebase and every stored key keeps its
    // earlier value.
    if (this == null) return

    // Analytics comes before any preference write. It uses the same id plus the type string that
    // User.getUserTypeString derives from userType.
    Firebase.saveUserProperties(this.id, User.getUserTypeString(userType))

    SharedPref.set(CURRENT_USER_ID, id)
    SharedPref.set(CURRENT_USER_TYPE, userType)
    SharedPref.set(CURRENT_USER_USERNAME, username)
    SharedPref.set(CURRENT_USER_TITLE, userTitle)
    SharedPref.set(CURRENT_USER_FIRST_NAME, firstName)
    SharedPref.set(CURRENT_USER_LAST_NAME, lastName)
    SharedPref.set(CURRENT_USER_FORMAL_NAME, formalName)
    SharedPref.set(CURRENT_USER_AVATAR_SMALL_URL, smallAvatar)
    SharedPref.set(CURRENT_USER_AVATAR_LARGE_URL, largeAvatar)
    SharedPref.set(CURRENT_USER_EMAIL, email)
    SharedPref.set(CURRENT_USER_PARENT_EMAIL, parentEmail)
    SharedPref.set(CURRENT_USER_SECONDARY_EMAIL, secondaryEmail)
    SharedPref.set(CURRENT_USER_COUNTRY_ID, countryId)
    SharedPref.set(USER_COUNTRY, userCountry)
    // Only a derived Boolean is stored here, not the list itself. A null or empty
    // childrenEnterpriseFeatures gives false, and a list with at least one entry gives true.
    SharedPref.set(IS_PARENT_ENTERPRISE_MEMBER, !childrenEnterpriseFeatures.isNullOrEmpty())
    // Each of these four helpers writes every key in its group even when its argument is null. Ids
    // fall back to 0L, text to null and flags to false. So a user with no school replaces the
    // previous school's values instead of leaving them in place.
    saveCurrentUserSchool(school)
    saveCurrentUserDistrict(district)
    saveCurrentUserEnterprise(enterpriseAccount)
    saveCurrentUserEnterpriseFeature(enterpriseFeatures)
    SharedPref.set(CURRENT_USER_PARENT_CODE, parentCode)
    SharedPref.set(CURRENT_USER_DATE_OF_BIRTH, dateOfBirth)
    SharedPref.set(CURRENT_USER_LOCATION, location)
    SharedPref.set(CURRENT_USER_START_LEVEL, startLevel)
    SharedPref.set(CURRENT_USER_END_LEVEL, endLevel)
    SharedPref.set(CURRENT_USER_CREATED_AT, createdAt)
    SharedPref.set(CURRENT_USER_TIME_ZONE_ID, timeZoneId)
    SharedPref.set(CURRENT_USER_TIME_ZONE, ianaTimeZone)
    SharedPref.set(CURRENT_USER_IS_EMAIL_VERIFIED, isEmailVerified)
    SharedPref.set(CURRENT_USER_IS_PARENT_EMAIL_VERIFIED, isParentEmailVerified)
    SharedPref.set(CURRENT_USER_IS_SECONDARY_EMAIL_VERIFIED, isSecondaryEmailVerified)
    SharedPref.set(CURRENT_USER_IS_SYNC_ENABLED, isSyncEnabled)
    SharedPref.set(CURRENT_USER_VERIFIED_INSTITUTION_MEMBER, isVerifiedInstitutionMember)
    SharedPref.set(CURRENT_USER_SCHOOL_JOIN_REQUEST_STATUS, joinSchoolRequestStatus)
    SharedPref.set(CURRENT_USER_INSTITUTION_TYPE, adminRightsInstitutionType)
    SharedPref.set(CURRENT_USER_INSTITUTION_REF_ID, adminRightsInstitutionRefId)
    SharedPref.set(CURRENT_USER_ADMIN_RIGHTS_INSTITUTION, adminRightsInstitution)
    SharedPref.set(CURRENT_USER_DISPLAY_ONBOARDING, isDisplayOnboarding)
    SharedPref.set(CURRENT_USER_VANITY, vanity)
    SharedPref.set(CURRENT_USER_SCHOOL_VERIFICATION_STATUS, schoolVerificationStatus)
    SharedPref.set(IS_SSO_USER, isSsoUser)
    // Only each SSO provider's email is kept. If ssoInfo or that provider is null, null is passed
    // for the key.
    SharedPref.set(CURRENT_USER_OFFICE_ACCOUNT, ssoInfo?.office?.email)
    SharedPref.set(CURRENT_USER_GOOGLE_ACCOUNT, ssoInfo?.google?.email)
}

/**
 * With a null school the id is stored as 0L and the name, city, state, cover image and country id
 * are passed as null.
 */
private fun saveCurrentUserSchool(school: School?) {
    SharedPref.set(CURRENT_USER_SCHOOL_ID, school?.id ?: 0L)
    SharedPref.set(CURRENT_USER_SCHOOL_NAME, school?.name)
    SharedPref.set(CURRENT_USER_SCHOOL_CITY, school?.city)
    SharedPref.set(CURRENT_USER_SCHOOL_STATE, school?.state)
    SharedPref.set(CURRENT_USER_SCHOOL_AVATAR_URL, school?.coverImageUrl)
    SharedPref.set(CURRENT_USER_SCHOOL_BELONG_COUNTRY_ID, school?.countryId)
}

/**
 * Follows the same pattern as the school helper. A null district stores id 0L and null for every
 * other district key, and the avatar key takes largeAvatar.
 */
private fun saveCurrentUserDistrict(district: District?) {
    SharedPref.set(CURRENT_USER_DISTRICT_ID, district?.id ?: 0L)
    SharedPref.set(CURRENT_USER_DISTRICT_NAME, district?.name)
    SharedPref.set(CURRENT_USER_DISTRICT_AVATAR_URL, district?.largeAvatar)
    SharedPref.set(CURRENT_USER_DISTRICT_CITY, district?.city)
    SharedPref.set(CURRENT_USER_DISTRICT_STATE, district?.state)
    SharedPref.set(CURRENT_USER_DISTRICT_BELONG_COUNTRY_ID, district?.countryId)
}

/**
 * Writes fewer keys than saveCurrentUserProfile. It never writes school or district city, state,
 * avatar or country, USER_COUNTRY, IS_PARENT_ENTERPRISE_MEMBER, the school verification status or
 * the SSO account emails. Those keys keep whatever an earlier call stored.
 */
fun User?.saveCurrentUser() {
    if (this == null) return

    Firebase.saveUserProperties(this.id, User.getUserTypeString(userType))

    SharedPref.set(CURRENT_USER_ID, id)
    SharedPref.set(CURRENT_USER_TYPE, userType)
    SharedPref.set(CURRENT_USER_USERNAME, username)
    SharedPref.set(CURRENT_USER_TITLE, userTitle)
    SharedPref.set(CURRENT_USER_FIRST_NAME, firstName)
    SharedPref.set(CURRENT_USER_LAST_NAME, lastName)
    SharedPref.set(CURRENT_USER_FORMAL_NAME, formalName)
    SharedPref.set(CURRENT_USER_AVATAR_SMALL_URL, smallAvatar)
    SharedPref.set(CURRENT_USER_AVATAR_LARGE_URL, largeAvatar)
    SharedPref.set(CURRENT_USER_EMAIL, email)
    SharedPref.set(CURRENT_USER_PARENT_EMAIL, parentEmail)
    SharedPref.set(CURRENT_USER_SECONDARY_EMAIL, secondaryEmail)
    SharedPref.set(CURRENT_USER_COUNTRY_ID, countryId)
    saveCurrentUserEnterprise(enterpriseAccount)
    saveCurrentUserEnterpriseFeature(enterpriseFeatures)
    // School and district come from flat fields on User rather than from School or District
    // objects, so only their id and name keys change here. These four writes replace no other key
    // in those groups.
    SharedPref.set(CURRENT_USER_SCHOOL_ID, schoolId)
    SharedPref.set(CURRENT_USER_SCHOOL_NAME, schoolName)
    SharedPref.set(CURRENT_USER_DISTRICT_ID, districtId)
    SharedPref.set(CURRENT_USER_DISTRICT_NAME, districtName)
    SharedPref.set(CURRENT_USER_PARENT_CODE, parentCode)
    SharedPref.set(CURRENT_USER_DATE_OF_BIRTH, dateOfBirth)
    SharedPref.set(CURRENT_USER_LOCATION, location)
    SharedPref.set(CURRENT_USER_START_LEVEL, startLevel)
    SharedPref.set(CURRENT_USER_END_LEVEL, endLevel)
    SharedPref.set(CURRENT_USER_CREATED_AT, createdAt)
    SharedPref.set(CURRENT_USER_TIME_ZONE_ID, timeZoneId)
    SharedPref.set(CURRENT_USER_TIME_ZONE, ianaTimeZone)
    SharedPref.set(CURRENT_USER_IS_EMAIL_VERIFIED, isEmailVerified)
    SharedPref.set(CURRENT_USER_IS_PARENT_EMAIL_VERIFIED, isParentEmailVerified)
    SharedPref.set(CURRENT_USER_IS_SECONDARY_EMAIL_VERIFIED, isSecondaryEmailVerified)
    SharedPref.set(CURRENT_USER_IS_SYNC_ENABLED, isSyncEnabled)
    SharedPref.set(CURRENT_USER_VERIFIED_INSTITUTION_MEMBER, isVerifiedInstitutionMember)
    SharedPref.set(CURRENT_USER_SCHOOL_JOIN_REQUEST_STATUS, joinSchoolRequestStatus)
    SharedPref.set(CURRENT_USER_INSTITUTION_TYPE, adminRightsInstitutionType)
    SharedPref.set(CURRENT_USER_INSTITUTION_REF_ID, adminRightsInstitutionRefId)
    SharedPref.set(CURRENT_USER_ADMIN_RIGHTS_INSTITUTION, adminRightsInstitution)
    SharedPref.set(CURRENT_USER_DISPLAY_ONBOARDING, isDisplayOnboarding)
    SharedPref.set(CURRENT_USER_VANITY, vanity)
    SharedPref.set(IS_SSO_USER, isSsoUser)
}

/**
 * A null account stores id 0L and null for the name, code, permissions and country id.
 */
private fun saveCurrentUserEnterprise(enterpriseAccount: User.EnterpriseAccount?) {
    SharedPref.set(CURRENT_USER_ENTERPRISE_ACCOUNT_ID, enterpriseAccount?.id ?: 0L)
    SharedPref.set(CURRENT_USER_ENTERPRISE_ACCOUNT_NAME, enterpriseAccount?.name)
    SharedPref.set(CURRENT_USER_ENTERPRISE_ACCOUNT_CODE, enterpriseAccount?.code)
    // The permissions object is turned into a JSON string only when the account exists. Otherwise
    // null is passed and JsonUtil is never called.
    SharedPref.set(
        CURRENT_USER_ENTERPRISE_ACCOUNT_PERMISSIONS,
        enterpriseAccount?.let { JsonUtil.toJson(it.enterpriseAccountPermission) }
    )
    SharedPref.set(CURRENT_USER_ENTERPRISE_BELONG_COUNTRY_ID, enterpriseAccount?.countryId)
}

/**
 * Every flag falls back to false through the elvis operator. When enterpriseFeatures is null, all
 * seven keys are stored as false, which switches off live class, Zoom, Teams, announcement,
 * private discover and group folder search for this user.
 */
private fun saveCurrentUserEnterpriseFeature(enterpriseFeatures: User.EnterpriseFeatures?) {
    SharedPref.set(CURRENT_USER_LIVE_CLASS, enterpriseFeatures?.liveClass ?: false)
    SharedPref.set(CURRENT_USER_HAS_ZOOM, enterpriseFeatures?.zoom ?: false)
    SharedPref.set(CURRENT_USER_LICENSED_ZOOM, enterpriseFeatures?.licensedZoom ?: false)
    SharedPref.set(CURRENT_USER_HAS_TEAMS, enterpriseFeatures?.teams ?: false)
    SharedPref.set(CURRENT_USER_ANNOUNCEMENT, enterpriseFeatures?.announcement ?: false)
    SharedPref.set(CURRENT_USER_PRIVATE_DISCOVER, enterpriseFeatures?.privateDiscover ?: false)
    SharedPref.set(
        CURRENT_USER_GROUP_FOLDERS_SEARCH, enterpriseFeatures?.groupFoldersSearch ?: false
    )
}
