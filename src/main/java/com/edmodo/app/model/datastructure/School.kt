/*
 * School holds a school record read from JSON by Jackson, and adds a numeric id derived from the
 * raw string id, display helpers, and Android Parcelable support. The id getter maps the strings
 * "home" and "higher_ed" to negative sentinel ids, and maps a null or non-numeric id to zero.
 * writeToParcel and CREATOR must stay in lockstep, because fields are written and read by position
 * in primary-constructor order. The nested district and avatars are each preceded by a 0/1
 * presence flag. Simple lets types that hold a School expose its name, state, city and id, with
 * null-tolerant defaults.
 */
package com.edmodo.app.model.datastructure

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.entity.R
import com.edmodo.app.model.datastructure.recipients.UserAvatars
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty

data class School(
  @JsonProperty("id") private val idString: String?,
  val name: String? = null,
  val address: String? = null,
  val city: String? = null,
  val county: String? = null,
  val state: String? = null,
  val zipCode: String? = null,
  val countryId: String? = null,
  val subdomain: String? = null,
  val startLevel: String? = null,
  val endLevel: String? = null,
  val userCreated: Int,
  val officialId: String? = null,
  val coverImageUrl: String? = null,
  val communityName: String? = null,
  private val district: SchoolDistrict? = null,
  val enterpriseAccountId: Long = 0L,
  override val avatars: UserAvatars? = null,
  val joinCode: String? = null,
  val administratorId: Long = 0L
) : Parcelable, LongIdentifiable, UserAvatars.Simple {

  /**
   * Builds a school known only by id and name, with userCreated fixed to 1.
   */
  constructor(id: Long, name: String?) : this(
    idString = id.toString(),
    name = name,
    userCreated = 1
  )

  /**
   * Builds a school with no id, so its id resolves to ID_NO_SCHOOL.
   */
  constructor(
    name: String?,
    address: String?,
    city: String?,
    state: String?,
    zipCode: String?,
    countryId: String?,
    startLevel: String?,
    endLevel: String?,
    userCreated: Int
  ) : this(
    idString = null,
    name = name,
    address = address,
    city = city,
    state = state,
    zipCode = zipCode,
    countryId = countryId,
    startLevel = startLevel,
    endLevel = endLevel,
    userCreated = userCreated
  )

  val schoolInfo: String get() {
    // Skips null parts but keeps empty strings; for example, city "Austin", state null and
    // countryId "US" give "Austin, US".
    return listOfNotNull(city, state, countryId).joinToString()
  }

  val districtName: String? get() {
    return district?.name
  }

  val isEnterprise: Boolean get() {
    // Both the default of zero and negative values count as non-enterprise.
    return enterpriseAccountId > 0
  }

  @get:JsonIgnore
  override val id: Long
    get() {
      // For example, "42" gives 42, "home" gives -1, and "abc" or null gives 0.
      return when (idString) {
        "home" -> ID_HOME_SCHOOL
        "higher_ed" -> ID_HIGHER_ED
        else -> idString?.toLongOrNull() ?: ID_NO_SCHOOL
      }
    }

  @get:JsonIgnore
  val cityStateString: String get() {
    // Unlike getSchoolInfo, this drops empty strings as well as nulls; city "" and state "TX" give
    // "TX".
    return listOf(city, state).filter {
      if (!it.isNullOrEmpty()) true else false
    }.joinToString()
  }

  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(idString)
    dest.writeString(name)
    dest.writeString(address)
    dest.writeString(city)
    dest.writeString(county)
    dest.writeString(state)
    dest.writeString(zipCode)
    dest.writeString(countryId)
    dest.writeString(subdomain)
    dest.writeString(startLevel)
    dest.writeString(endLevel)
    dest.writeInt(userCreated)
    dest.writeString(officialId)
    dest.writeString(coverImageUrl)
    dest.writeString(communityName)

    // CREATOR reads this flag before deciding whether to read a SchoolDistrict; dropping it would
    // shift every later field.
    if (district == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      district.writeToParcel(dest, flags)
    }
    dest.writeLong(enterpriseAccountId)

    if (avatars == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      avatars.writeToParcel(dest, flags)
    }

    dest.writeString(joinCode)
    dest.writeLong(administratorId)
  }

  companion object {

    const val ID_NO_SCHOOL: Long = 0
    const val ID_HOME_SCHOOL: Long = -1
    const val ID_HIGHER_ED: Long = -2

    /**
     * String resource ids for the display labels of the home-school and higher-education sentinel
     * schools.
     */
    val STRING_HOME_SCHOOL: Int = R.string.home_school

    val STRING_HIGHER_EDUCATION: Int = R.string.higher_education

    /**
     * The arguments are positional in primary-constructor order, so each read must match the write
     * order in writeToParcel.
     */
    @JvmField
    val CREATOR = object : Parcelable.Creator<School> {

      override fun createFromParcel(source: Parcel) = School(
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readInt(),
        source.readString(),
        source.readString(),
        source.readString(),
        if (source.readInt() == 0) null else SchoolDistrict.CREATOR.createFromParcel(source),
        source.readLong(),
        if (source.readInt() == 0) null else UserAvatars.CREATOR.createFromParcel(source),
        source.readString(),
        source.readLong()
      )

      override fun newArray(size: Int) = arrayOfNulls<School>(size)
    }
  }

  /**
   * Parcels only the district name, as a single nullable string.
   */
  data class SchoolDistrict(
    val name: String?
  ) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeString(name)
    }

    companion object {

      @JvmField
      val CREATOR: Parcelable.Creator<SchoolDistrict> = object : Parcelable.Creator<SchoolDistrict> {

        override fun createFromParcel(source: Parcel) = SchoolDistrict(
          name = source.readString()
        )

        override fun newArray(size: Int): Array<SchoolDistrict?> {
          return arrayOfNulls(size)
        }
      }
    }
  }

  interface Simple {
    /**
     * Implementers supply the school, and the other properties derive from it; JsonIgnore keeps
     * them out of JSON.
     */
    val school: School?

    @get:JsonIgnore
    val schoolName: String?
      get() = school?.name

    @get:JsonIgnore
    val schoolState: String?
      get() = school?.state

    @get:JsonIgnore
    val schoolCity: String?
      get() = school?.city

    @get:JsonIgnore
    val schoolId: Long
      get() = school?.id ?: ID_NO_SCHOOL
  }
}
