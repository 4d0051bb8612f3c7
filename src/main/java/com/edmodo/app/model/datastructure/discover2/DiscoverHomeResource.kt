/*
 * Holds one section of the discover home screen whose items are DiscoverSingleResource entries,
 * with title, type, icon and query values overridden from DiscoverHome and an extra integer
 * iconResId. The object is parceled for Android, and Jackson creates it from JSON through
 * @JsonDeserialize. The companion object also keeps type strings and content-type ints, plus
 * helpers that test values against them. writeToParcel and CREATOR.createFromParcel have to stay
 * in the same field order: content list, four strings, iconResId, then the query map. Nullable
 * collections start with an int flag, and every list element has its own flag.
 */
package com.edmodo.app.model.datastructure.discover2

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import kotlin.jvm.JvmStatic

@JsonDeserialize
data class DiscoverHomeResource(
    val content: List<DiscoverSingleResource?>?,
    override val titleTranslationKey: String?,
    override val titleTranslationFallback: String?,
    override val type: String?,
    override val icon: String?,
    val iconResId: Int,
    override val query: HashMap<String, String>?
) : DiscoverHome, Parcelable {

  companion object {

    @JvmStatic
    fun isResource(type: String?): Boolean {
      return TYPE_RESOURCE == type
    }

    @JvmStatic
    fun isCollection(type: String?): Boolean {
      return TYPE_COLLECTION == type
    }

    /**
     * Returns true only for the value CONTENT_TYPE_PRIVATE (1); CONTENT_TYPE_EDMODO (0) and
     * CONTENT_TYPE_UNKNOW (-1) both return false.
     */
    @JvmStatic
    fun isPrivateDiscover(contentType: Int): Boolean {
      return CONTENT_TYPE_PRIVATE == contentType
    }

    const val CONTENT_TYPE_UNKNOW = -1
    const val CONTENT_TYPE_EDMODO = 0
    const val CONTENT_TYPE_PRIVATE = 1

    const val TYPE_RESOURCE = "RESOURCE"
    const val TYPE_COLLECTION = "COLLECTION"

    @JvmField
    val CREATOR: Parcelable.Creator<DiscoverHomeResource> =
        object : Parcelable.Creator<DiscoverHomeResource> {
          override fun newArray(size: Int) = arrayOfNulls<DiscoverHomeResource>(size)

          override fun createFromParcel(source: Parcel) =
              with(source) {
                // A leading 0 marks a null list; each element has its own null marker.
                val content = if (readInt() == 0) {
                  null
                } else {
                  val size = readInt()
                  ArrayList<DiscoverSingleResource?>(size).apply {
                    for (index in 0 until size) {
                      add(if (readInt() == 0) null else DiscoverSingleResource.CREATOR.createFromParcel(source))
                    }
                  }
                }
                val titleTranslationKey = readString()
                val titleTranslationFallback = readString()
                val type = readString()
                val icon = readString()
                // iconResId is a non-null Int, so it is read directly with no flag; it must sit
                // between icon and the query block to match the writer.
                val iconResId = readInt()
                // A flag of 0 restores null; otherwise a count is followed by that many
                // key-then-value string pairs.
                val query = if (readInt() == 0) {
                  null
                } else {
                  val size = readInt()
                  val map = HashMap<String?, String?>(size)
                  for (index in 0 until size) {
                    map[readString()] = readString()
                  }
                  @Suppress("UNCHECKED_CAST")
                  map as HashMap<String, String>
                }
                DiscoverHomeResource(content, titleTranslationKey, titleTranslationFallback, type, icon,
                    iconResId, query)
              }
        }
  }

  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.apply {
      val content = content
      if (content == null) {
        writeInt(0)
      } else {
        writeInt(1)
        writeInt(content.size)
        // Example: content [r] writes 1, 1, then 1 and r's own fields; an empty list writes 1, 0
        // and reads back as empty rather than null.
        for (item in content) {
          if (item == null) {
            writeInt(0)
          } else {
            writeInt(1)
            item.writeToParcel(this, flags)
          }
        }
      }
      writeString(titleTranslationKey)
      writeString(titleTranslationFallback)
      writeString(type)
      writeString(icon)
      // Written without a null flag because the Int property cannot be null; the reader expects
      // exactly one int here.
      writeInt(iconResId)
      val query = query
      if (query == null) {
        writeInt(0)
      } else {
        writeInt(1)
        writeInt(query.size)
        for ((key, value) in query) {
          writeString(key)
          writeString(value)
        }
      }
    }
  }
}
