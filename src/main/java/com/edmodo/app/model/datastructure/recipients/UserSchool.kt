/*
 * Models a school tied to a user, filled from JSON and passed between Android components as a
 * Parcel. Jackson stores the raw "id" and "name" strings, and the id and name getters derive their
 * values from them. writeToParcel and Creator.createFromParcel must handle the fields in the same
 * order. Each nullable nested object is preceded by an int flag.
 */
package com.edmodo.app.model.datastructure.recipients

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.District
import com.edmodo.app.model.datastructure.LongIdentifiable
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

@JsonDeserialize
data class UserSchool(
        @JsonProperty("id")
        private val idString: String?,
        @JsonProperty("name")
        private val nameString: String?,
        val communityName: String? = null,
        val startLevel: String? = null,
        val endLevel: String? = null,
        val city: String? = null,
        val districtId: Long = 0,
        val address: String? = null,
        val zipCode: String? = null,
        val county: String? = null,
        val state: String? = null,
        val countryId: String? = null,
        val officialId: String? = null,
        override val avatars: UserAvatars? = null,
        val district: District? = null,
        val enterpriseAccountId: Long = 0,
        val enterpriseAccount: User.EnterpriseAccount? = null
) : Parcelable, LongIdentifiable, UserAvatars.Simple
{
    // @get:JsonIgnore keeps this out of JSON; reads and writes go to the default implementation in
    // UserAvatars.Simple.
    @get:JsonIgnore
    override var largeAvatar: String?
        get() = super.largeAvatar
        set(value) {
            super.largeAvatar = value
        }

    // Kept out of JSON the same way and read from the UserAvatars.Simple default.
    @get:JsonIgnore
    override val smallAvatar: String?
        get() = super.smallAvatar

    // "home" and "higher_ed" schools map to the negative ids -1 and -2
    @get:JsonIgnore
    override val id: Long
        get() {
            // Numeric strings parse directly, so "123" gives 123; a non-numeric string such as
            // "abc", or a null idString, gives 0.
            return when (idString) {
                "home" -> -1
                "higher_ed" -> -2
                else -> idString?.toLongOrNull() ?: 0
            }
        }

    // Returns an empty string for the two special ids. An idString of "-1" or "-2" also parses to
    // those ids, so its name is hidden too.
    val name: String?
            get() = if (id != -2L && id != -1L) nameString else ""

    override fun describeContents(): Int {
        return 0
    }

    // Writes the raw idString rather than the derived id, so the id mapping is recomputed after
    // unparceling. Reordering these writes without changing Creator would shift every later field.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(idString)
            writeString(nameString)
            writeString(communityName)
            writeString(startLevel)
            writeString(endLevel)
            writeString(city)
            writeLong(districtId)
            writeString(address)
            writeString(zipCode)
            writeString(county)
            writeString(state)
            writeString(countryId)
            writeString(officialId)
            // A 1 means the object's own fields follow and a 0 means null. Creator reads this flag
            // before deciding whether to read a payload.
            if (avatars == null) {
                writeInt(0)
            } else {
                writeInt(1)
                avatars.writeToParcel(out, flags)
            }
            if (district == null) {
                writeInt(0)
            } else {
                writeInt(1)
                district.writeToParcel(out, flags)
            }
            writeLong(enterpriseAccountId)
            if (enterpriseAccount == null) {
                writeInt(0)
            } else {
                writeInt(1)
                enterpriseAccount.writeToParcel(out, flags)
            }
        }

    }

    // Arguments are read positionally in writeToParcel's order, and a nested object is read only
    // when its flag is non-zero. avatars-derived largeAvatar and smallAvatar are not parceled
    // separately.
    class Creator : Parcelable.Creator<UserSchool> {
        override fun createFromParcel(parcel: Parcel): UserSchool {
            return UserSchool(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readLong(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else UserAvatars.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else District.CREATOR.createFromParcel(parcel),
                    parcel.readLong(),
                    if (parcel.readInt() == 0) null else User.EnterpriseAccount.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<UserSchool?> {
            return arrayOfNulls(size)
        }
    }

    // Android looks up the static CREATOR field to rebuild instances, and @JvmField exposes it as
    // a plain Java static field.
    companion object {
        @JvmField
        val CREATOR : Parcelable.Creator<UserSchool> = Creator()
    }
}
