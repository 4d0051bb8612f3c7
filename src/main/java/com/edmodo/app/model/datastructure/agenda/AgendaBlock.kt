/*
 * One block of an agenda section: its position (order) in the section, its type ("text", "file",
 * "link" or "embed", as AgendaEncoder names them) and its content. From JSON the content is read
 * as the class its type names; other types keep the generic Attachable reading.
 */
package com.edmodo.app.model.datastructure.agenda

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.Embed
import com.edmodo.app.model.datastructure.File
import com.edmodo.app.model.datastructure.Link
import com.edmodo.library.core.JsonUtil
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.JsonNode

/**
 * order is bound from the JSON key "position", and the generated equals compares order, type and
 * content.
 */
data class AgendaBlock(
    @JsonProperty("position") val order: Int = 0,
    val type: String? = null,
    val content: Attachable? = null
) : Parcelable {

    val position: Int
        @JsonIgnore get() = order

    override fun describeContents() = 0

    /**
     * writeParcelable records the content's class name, so createFromParcel gets the concrete
     * Link, File, Embed or AgendaBlockText back, not a plain Attachable.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(order)
        dest.writeString(type)
        dest.writeParcelable(content, flags)
    }

    companion object {
        /**
         * Jackson builds every block through this factory rather than the constructor, because the
         * class that content must be read as depends on the sibling type field.
         */
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("position") position: Int?,
            @JsonProperty("type") type: String?,
            @JsonProperty("content") content: JsonNode?
        ): AgendaBlock {
            // The content node is turned back into JSON text and parsed a second time as the
            // chosen class. A missing content node passes null on to JsonUtil.fromJson.
            val json = content?.toString()
            // For example, type "link" reads the content as Link, while an unknown or null type
            // falls to the Attachable branch.
            val attachment: Attachable? = when (type) {
                "text" -> JsonUtil.fromJson(json, AgendaBlockText::class.java)
                "file" -> JsonUtil.fromJson(json, File::class.java)
                "link" -> JsonUtil.fromJson(json, Link::class.java)
                "embed" -> JsonUtil.fromJson(json, Embed::class.java)
                else -> JsonUtil.fromJson(json, Attachable::class.java)
            }
            // A missing position becomes 0, the same value as the constructor's default.
            return AgendaBlock(position ?: 0, type, attachment)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<AgendaBlock> = object : Parcelable.Creator<AgendaBlock> {
            // Reads order, type and content in the order they were written, using this class's
            // loader to find the content's concrete class.
            override fun createFromParcel(source: Parcel) = AgendaBlock(
                source.readInt(),
                source.readString(),
                source.readParcelable(AgendaBlock::class.java.classLoader)
            )

            override fun newArray(size: Int): Array<AgendaBlock?> = arrayOfNulls(size)
        }
    }
}
