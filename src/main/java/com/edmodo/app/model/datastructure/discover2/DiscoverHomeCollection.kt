/*
 * Holds one section of the discover home screen whose items are DiscoverCollection entries, plus
 * the title, type, icon and query values it overrides from DiscoverHome, and moves it to and from
 * an Android Parcel. Jackson builds instances from JSON through the @JsonDeserialize annotation.
 * writeToParcel and the CREATOR's createFromParcel are a matched pair: the writer emits fields in
 * a fixed order and the reader consumes them in exactly that order. Any field added, removed or
 * reordered must therefore change in both places. The nullable list and map are each preceded by
 * an int flag so that null survives the round trip.
 */
package com.edmodo.app.model.datastructure.discover2

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.discover.DiscoverCollection
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

@JsonDeserialize
data class DiscoverHomeCollection(
    val content: List<DiscoverCollection?>?,
    override val titleTranslationKey: String?,
    override val titleTranslationFallback: String?,
    override val type: String?,
    override val icon: String?,
    override val query: HashMap<String, String>?
) : DiscoverHome, Parcelable {

  companion object {

    @JvmField
    val CREATOR: Parcelable.Creator<DiscoverHomeCollection> =
        object : Parcelable.Creator<DiscoverHomeCollection> {
          override fun newArray(size: Int) = arrayOfNulls<DiscoverHomeCollection>(size)

          override fun createFromParcel(source: Parcel) =
              with(source) {
                // A leading 0 marks a null list; each element has its own null marker.
                val content = if (readInt() == 0) {
                  null
                } else {
                  val size = readInt()
                  ArrayList<DiscoverCollection?>(size).apply {
                    for (index in 0 until size) {
                      add(if (readInt() == 0) null else DiscoverCollection.CREATOR.createFromParcel(source))
                    }
                  }
                }
                val titleTranslationKey = readString()
                val titleTranslationFallback = readString()
                val type = readString()
                val icon = readString()
                // Mirrors the query block of writeToParcel: a flag of 0 gives null; otherwise a
                // count is followed by that many key-then-value string pairs.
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
                DiscoverHomeCollection(content, titleTranslationKey, titleTranslationFallback, type, icon, query)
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
        // Example: content [a, null] writes 1, then 2, then 1 and a's own fields, then 0, which
        // createFromParcel reads back as a two-element list with a null second item.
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
        // Example: query {"k": "v"} writes 1, 1, "k", "v"; an empty map writes 1, 0 and is read
        // back as an empty map, not null.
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
