/*
 * Holds one section of the discover home screen whose items are DiscoverPublisher entries, along
 * with the title, type, icon and query values it overrides from DiscoverHome, and parcels it for
 * passing between Android components. Jackson creates instances from JSON through
 * @JsonDeserialize. Parceling depends on writeToParcel and CREATOR.createFromParcel agreeing on
 * one field order: content list, four strings, then the query map. Each nullable collection
 * carries a leading int flag, and each list element carries its own flag, so nulls at either level
 * are kept.
 */
package com.edmodo.app.model.datastructure.discover2

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.discover.DiscoverPublisher
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

@JsonDeserialize
data class DiscoverHomePublisher(
    val content: List<DiscoverPublisher?>?,
    override val titleTranslationKey: String?,
    override val titleTranslationFallback: String?,
    override val type: String?,
    override val icon: String?,
    override val query: HashMap<String, String>?
) : DiscoverHome, Parcelable {

  companion object {

    @JvmField
    val CREATOR: Parcelable.Creator<DiscoverHomePublisher> =
        object : Parcelable.Creator<DiscoverHomePublisher> {
          override fun newArray(size: Int) = arrayOfNulls<DiscoverHomePublisher>(size)

          override fun createFromParcel(source: Parcel) =
              with(source) {
                // A leading 0 marks a null list; each element has its own null marker.
                val content = if (readInt() == 0) {
                  null
                } else {
                  val size = readInt()
                  ArrayList<DiscoverPublisher?>(size).apply {
                    for (index in 0 until size) {
                      add(if (readInt() == 0) null else DiscoverPublisher.CREATOR.createFromParcel(source))
                    }
                  }
                }
                val titleTranslationKey = readString()
                val titleTranslationFallback = readString()
                val type = readString()
                val icon = readString()
                // Reads the map exactly as writeToParcel wrote it: flag 0 means null, otherwise a
                // count and then alternating key and value strings.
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
                DiscoverHomePublisher(content, titleTranslationKey, titleTranslationFallback, type, icon, query)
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
        // Example: content [p, null, q] writes 1, 3, then 1 and p's fields, 0, 1 and q's fields;
        // the per-item flag is what keeps the null in its position.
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
      val query = query
      if (query == null) {
        writeInt(0)
      } else {
        // Example: query {"a": "1", "b": "2"} writes 1, 2, then the pairs in the map's iteration
        // order, which the reader does not need to match.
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
