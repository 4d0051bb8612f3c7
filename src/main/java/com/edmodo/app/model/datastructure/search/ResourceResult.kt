/*
 * Carries one resource search hit read by Jackson and sent between Android components as a
 * Parcelable, using the nested content's title and description as its search title and
 * description. writeToParcel and CREATOR.createFromParcel share a hand-written layout in which
 * every nullable nested object is preceded by an int presence flag, so both must change together.
 * The nested Image type is a separate Parcelable for image records whose dates are serialized.
 */
package com.edmodo.app.model.datastructure.search

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import java.util.Date

@JsonDeserialize
data class ResourceResult(
    override val id: Long,
    override val type: String?,
    val source: String?,
    val sourceId: Int,
    val contentType: String?,
    val content: DiscoverSingleResource.Content?,
    val categories: List<String?>?,
    val subjects: List<String?>?,
    val grades: List<String?>?,
    val imageUrls: List<DiscoverSingleResource.ImageUrl?>?,
    val allowedUserTypes: List<String?>?,
    val creator: DiscoverSingleResource.ResourceCreator?,
    @JsonIgnore
    var isSavedLibrary: Boolean
) : SearchResult {

    @get:JsonIgnore
    override val searchResultTitle: String?
        get() = content?.title

    @get:JsonIgnore
    override val searchResultDescription: String?
        get() = content?.description

    @get:JsonIgnore
    override val searchResultThumb: String?
        get() = null

    @get:JsonIgnore
    override val thumbnailType: Int
        get() = 0

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(type)
        dest.writeString(source)
        dest.writeInt(sourceId)
        dest.writeString(contentType)
        // A leading 1 or 0 tells the reader whether Content's own parcel data follows; without it
        // a null could not be told apart from the next field.
        if (content == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            content.writeToParcel(dest, flags)
        }
        // Parcel string lists encode null themselves, so these need no presence flag and come back
        // as null through createStringArrayList.
        dest.writeStringList(categories)
        dest.writeStringList(subjects)
        dest.writeStringList(grades)

        // Images use a list flag, then a count, then a flag per element; for example [a, null]
        // writes 1, 2, 1, a's fields, 0.
        if (imageUrls == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(imageUrls.size)

            imageUrls.forEach {
                if (it == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    it.writeToParcel(dest, flags)
                }
            }
        }

        dest.writeStringList(allowedUserTypes)
        if (creator == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            creator.writeToParcel(dest, flags)
        }
        // The boolean travels as an int, 1 for true and 0 for false, and is read back as true for
        // any nonzero value.
        dest.writeInt(if (isSavedLibrary) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ResourceResult> = object : Parcelable.Creator<ResourceResult> {
            // Reads fields in exactly the order writeToParcel wrote them; platform, id_platform
            // and content_type fill the source, sourceId and contentType parameters.
            override fun createFromParcel(source: Parcel): ResourceResult {
                val id = source.readLong()
                val type = source.readString()
                val platform = source.readString()
                val id_platform = source.readInt()
                val content_type = source.readString()

                var content: DiscoverSingleResource.Content? = null
                if (source.readInt() != 0) {
                    content = DiscoverSingleResource.Content.CREATOR.createFromParcel(source)
                }

                val categories = source.createStringArrayList()
                val subjects = source.createStringArrayList()
                val grades = source.createStringArrayList()

                var imageUrls: List<DiscoverSingleResource.ImageUrl?>? = null
                if (source.readInt() != 0) {
                    val size = source.readInt()
                    // The list is presized to the written count, and each entry checks its own
                    // flag so null elements keep their positions.
                    imageUrls = ArrayList(size)
                    (0 until size).forEach {
                        (imageUrls as ArrayList<DiscoverSingleResource.ImageUrl?>).add(
                            if (source.readInt() == 0) null
                            else DiscoverSingleResource.ImageUrl.CREATOR.createFromParcel(source)
                        )
                    }
                }

                val allowedUserTypes = source.createStringArrayList()
                var creator: DiscoverSingleResource.ResourceCreator? = null
                if (source.readInt() != 0) {
                    creator = DiscoverSingleResource.ResourceCreator.CREATOR.createFromParcel(source)
                }
                val isSavedLibrary = source.readInt() != 0
                return ResourceResult(id, type, platform, id_platform, content_type,
                    content, categories, subjects, grades, imageUrls, allowedUserTypes, creator, isSavedLibrary)
            }

            override fun newArray(size: Int): Array<ResourceResult?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Image record whose dates are written with writeSerializable, so a null date round-trips as
     * null and a present one is restored by the cast in createFromParcel.
     */
    data class Image(
        val id: Int,
        val resourceId: Int,
        val url: String?,
        val createdAt: Date?,
        val updateAt: Date?
    ) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(id)
            dest.writeInt(resourceId)
            dest.writeString(url)
            dest.writeSerializable(createdAt)
            dest.writeSerializable(updateAt)
        }

        /**
         * As a named companion object, CREATOR becomes the static field Android looks up to
         * rebuild Image instances.
         */
        companion object CREATOR : Parcelable.Creator<Image> {
            override fun createFromParcel(parcel: Parcel): Image = Image(
                id = parcel.readInt(),
                resourceId = parcel.readInt(),
                url = parcel.readString(),
                createdAt = parcel.readSerializable() as Date?,
                updateAt = parcel.readSerializable() as Date?
            )

            override fun newArray(size: Int): Array<Image?> = arrayOfNulls(size)
        }

    }
}
